package com.bridavex.common.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridavex.common.R;

/**
 * Menu entry with an icon and a label taken from android:src and android:text, and a notice line
 * that stays hidden until showNotice.
 */
public class MenuItem extends LinearLayout {
    private TextView noticeTextView;

    public MenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_menu_item, this);
        noticeTextView = (TextView) findViewById(R.id.menu_item_notice);

        // obtainStyledAttributes needs the ids in ascending order: src comes before text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        ((ImageView) findViewById(R.id.menu_item_icon)).setImageDrawable(a.getDrawable(0));
        ((TextView) findViewById(R.id.menu_item_label)).setText(a.getText(1));
        a.recycle();
    }

    public void showNotice(int stringRes) {
        noticeTextView.setText(stringRes);
        noticeTextView.setVisibility(View.VISIBLE);
    }
}
