/*
 * Loads recent chest wins through the API into a ViewPager, with one inflated page per win showing
 * its name, optional color and a relative time. A tap on the header toggles the pager's
 * visibility. The header text is rebuilt on each toggle so its chevron matches the state, and the
 * listener, if set, hears of each change after it is applied.
 */
package com.bridavex.common.ui.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridavex.common.R;
import com.bridavex.common.api.ApiCallback;
import com.bridavex.common.api.FreeLootApi;
import com.bridavex.common.models.SteamLotteryRecentResultData;
import com.bridavex.common.models.SteamLotteryRecentResultResponse;
import com.bridavex.common.util.UiUtils;

import java.util.List;

/**
 * Recent chest wins, one per page, under a header. The pages start collapsed; a tap on the header
 * expands or collapses them and tells the listener.
 */
public class NewsPager extends LinearLayout {

    /**
     * Both callbacks fire from the header click, after the pager's visibility and the header text
     * are updated.
     */
    public interface NewsPagerListener {
        void onNewsExpanded();

        void onNewsCollapsed();
    }

    private TextView headerTextView;
    private ViewPager viewPager;
    private NewsPagerListener newsListener;
    /**
     * Only the header click changes this; reload does not touch it.
     */
    private boolean expanded = false;

    public NewsPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_news_pager, this);
        headerTextView = (TextView) findViewById(R.id.news_header_text_view);
        viewPager = (ViewPager) findViewById(R.id.news_view_pager);
        // Called in the constructor so that the chevron shows before the first tap.
        updateHeader();

        headerTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                viewPager.setVisibility(expanded ? VISIBLE : GONE);
                updateHeader();
                if (newsListener != null) {
                    if (expanded) {
                        newsListener.onNewsExpanded();
                    } else {
                        newsListener.onNewsCollapsed();
                    }
                }
            }
        });
    }

    public void setNewsListener(NewsPagerListener newsListener) {
        this.newsListener = newsListener;
    }

    /**
     * On error the pages keep what they had.
     */
    public void reload() {
        FreeLootApi.getApi().getNews(false)
                .enqueue(new ApiCallback<SteamLotteryRecentResultResponse>() {
                    @Override
                    public void onSuccess(SteamLotteryRecentResultResponse response) {
                        // A new adapter built from the response list replaces all the pages at
                        // once.
                        viewPager.setAdapter(new NewsAdapter(response.data));
                    }

                    @Override
                    public void onError(String message, String errorType) {

                    }
                });
    }

    private void updateHeader() {
        // The braces are Iconify icon names for the FontAwesome module that AppContext registers:
        // the chevron points down when expanded and up when collapsed.
        headerTextView.setText(getContext().getString(R.string.news_title)
                + (expanded ? " {fa-chevron-down}" : " {fa-chevron-up}"));
    }

    /**
     * Static, so it holds no reference to the NewsPager, only the list it was built with.
     */
    private static class NewsAdapter extends PagerAdapter {
        private List<SteamLotteryRecentResultData> news;

        NewsAdapter(List<SteamLotteryRecentResultData> news) {
            this.news = news;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages, so a response without data empties the pager.
            return news == null ? 0 : news.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SteamLotteryRecentResultData win = news.get(position);
            // Inflated without a parent and added below, because instantiateItem must put the page
            // into the container itself.
            View page = inflate(container.getContext(), R.layout.item_news, null);

            TextView nameTextView = (TextView) page.findViewById(R.id.news_name_text_view);
            nameTextView.setText(win.prizeItemName);
            if (win.prizeItemColor != null) {
                nameTextView.setTextColor(UiUtils.parseColor(win.prizeItemColor));
            }
            // Without a creation time, the time view keeps whatever the layout gives it.
            if (win.createTime != null) {
                ((TextView) page.findViewById(R.id.news_time_text_view)).setText(
                        DateUtils.getRelativeTimeSpanString(win.createTime.getTime()));
            }

            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the page that instantiateItem returned, so removing it undoes that add.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key, which is why instantiateItem returns the view.
            return view == object;
        }
    }
}
