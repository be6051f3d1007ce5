package com.bridavex.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bridavex.common.api.Cancellation;

/**
 * Subclasses supply a layout and may set up the action bar. onCreateView inflates the layout and
 * binds the views, so bound fields are ready in onViewCreated. API callbacks created with this
 * fragment are dropped once it is no longer added.
 */
public abstract class BaseFragment extends Fragment implements Cancellation {
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    /**
     * Subclasses set their title and up arrow; the subtitle a screen sets is cleared when its view
     * goes (onDestroyView).
     */
    protected void setupActionBar(ActionBar actionBar) {
    }

    public void setSubtitle(String subtitle) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(subtitle);
    }

    @Override
    public boolean isCancelled() {
        return !isAdded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupActionBar(((AppCompatActivity) getActivity()).getSupportActionBar());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setSubtitle(null);
        unbinder.unbind();
    }
}
