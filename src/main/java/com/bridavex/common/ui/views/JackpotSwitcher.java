/*
 * Cycles through a list of recent jackpot wins. setData resets to the first win and, when there
 * are two or more, posts a runnable that advances the position, draws that win's name, color and
 * icon, and reposts itself. Only this loop advances the position, and it is cancelled on each
 * setData call and on detach.
 */
package com.bridavex.common.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridavex.common.R;
import com.bridavex.common.models.SteamLotteryRecentResultData;
import com.bridavex.common.util.UiUtils;

import java.util.List;

/**
 * Shows the jackpot wins one after another, switching every few seconds while attached. Hidden
 * while there is nothing to show.
 */
public class JackpotSwitcher extends LinearLayout {
    /**
     * In milliseconds, so each win stays on screen for four seconds.
     */
    private static final long SWITCH_DELAY = 4000;

    private ImageProgressView iconView;
    private TextView nameTextView;
    /**
     * Saved from the layout so that a win without a color goes back to the original color instead
     * of keeping the previous win's color.
     */
    private ColorStateList defaultNameColors;
    private Handler handler = new Handler();

    private List<SteamLotteryRecentResultData> data;
    private int position;

    private Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps with modulo: with three wins the position runs 0, 1, 2, 0. The loop is started
            // only for lists of two or more, so size is not zero here.
            position = (position + 1) % data.size();
            showCurrent();
            handler.postDelayed(this, SWITCH_DELAY);
        }
    };

    public JackpotSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_jackpot_switcher, this);
        iconView = (ImageProgressView) findViewById(R.id.jackpot_icon_view);
        nameTextView = (TextView) findViewById(R.id.jackpot_name_text_view);
        defaultNameColors = nameTextView.getTextColors();
        setVisibility(GONE);
    }

    /**
     * Replaces the wins and starts again from the first one.
     */
    public void setData(List<SteamLotteryRecentResultData> data) {
        // Removing the pending switch first keeps the old loop from indexing into the new list.
        handler.removeCallbacks(switchRunnable);
        this.data = data;
        position = 0;
        if (data == null || data.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        showCurrent();
        if (data.size() > 1) {
            handler.postDelayed(switchRunnable, SWITCH_DELAY);
        }
    }

    private void showCurrent() {
        SteamLotteryRecentResultData win = data.get(position);
        nameTextView.setText(win.prizeItemName);
        if (win.prizeItemColor != null) {
            nameTextView.setTextColor(UiUtils.parseColor(win.prizeItemColor));
        } else {
            nameTextView.setTextColor(defaultNameColors);
        }
        iconView.setImageURI(win.prizeItemIcon);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(switchRunnable);
    }
}
