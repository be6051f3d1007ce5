/*
 * Adds no loading or state of its own: it names its layout and sets the action bar title and up
 * arrow, which BaseFragment applies once the view is created.
 */
package com.bridavex.common.ui.fragment;

import android.support.v7.app.ActionBar;

import com.bridavex.common.R;

/**
 * Questions and answers; all texts are in the layout.
 */
public class FaqFragment extends BaseFragment {

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        super.setupActionBar(actionBar);
        actionBar.setTitle(R.string.faq_title);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_faq;
    }
}
