/*
 * Loads the per-game lottery info each time the screen starts and draws one row per game from any
 * info that arrives on the bus, whether from that load or from a chest attempt. An attempt shows
 * the won item in a dialog, posts the new balance and posts the refreshed info, which redraws the
 * rows. Bus registration spans onStart to onStop, and the API callbacks are tied to this fragment
 * through the Cancellation it implements. An optional offers manager, set before the view exists,
 * adds an offerwall button.
 */
package com.bridavex.common.ui.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridavex.common.R;
import com.bridavex.common.api.ApiCallback;
import com.bridavex.common.api.FreeLootApi;
import com.bridavex.common.events.LongWrapper;
import com.bridavex.common.events.LotteryInfoHolder;
import com.bridavex.common.models.SteamAppInfo;
import com.bridavex.common.models.SteamInventoryItemData;
import com.bridavex.common.models.SteamLotteryInfo;
import com.bridavex.common.models.SteamLotteryResultData;
import com.bridavex.common.offers.TapjoyOffers;
import com.bridavex.common.ui.views.ImageProgressView;
import com.bridavex.common.util.Analytics;
import com.bridavex.common.util.DialogHelper;
import com.bridavex.common.util.EventBusHelper;
import com.bridavex.common.util.SnackbarHelper;
import com.bridavex.common.util.UiUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * One chest per game. The lottery info, loaded here or returned with an attempt, goes out on the
 * bus as a LotteryInfoHolder and onUpdateChests draws the rows from it.
 */
public class ChestsFragment extends BaseFragment {
    /**
     * Found by id in onViewCreated; showLoading shows this container and the progress bar by
     * turns.
     */
    private LinearLayout chestsContainer;
    private View progressBar;

    /**
     * Null when MainFragment has no offers; then the offerwall button stays hidden.
     */
    private TapjoyOffers offersManager;

    /**
     * Must be called before the view is created: onViewCreated reads the manager once to decide
     * whether the offerwall button is visible, and a later call does not show it.
     */
    public void setOffersManager(TapjoyOffers offersManager) {
        this.offersManager = offersManager;
    }

    /**
     * BaseFragment calls this from onViewCreated, before the view lookups below run.
     */
    @Override
    protected void setupActionBar(ActionBar actionBar) {
        super.setupActionBar(actionBar);
        actionBar.setTitle(R.string.chests);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chests;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chestsContainer = (LinearLayout) view.findViewById(R.id.chests_container);
        progressBar = view.findViewById(R.id.progress_bar);

        View offersButton = view.findViewById(R.id.offers_button);
        if (offersManager != null) {
            offersButton.setVisibility(View.VISIBLE);
            // showOffers needs content that is ready.
            offersButton.setEnabled(offersManager.isOfferReady());
            // Readiness is checked only when the view is created, so the button's enabled state is
            // not refreshed while the screen stays open.
            offersButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.reportClick("chests offerwall");
                    offersManager.showOffers();
                }
            });
        } else {
            offersButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered before loading, so the posted info reaches onUpdateChests.
        EventBusHelper.register(this);
        // Runs on every onStart, so coming back to this screen reloads the chests.
        loadChests();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    private void loadChests() {
        showLoading(true);
        // Passing this ties the callback to the fragment's Cancellation. On success the info is
        // posted rather than drawn directly, so every subscriber, this one included, gets the same
        // object.
        FreeLootApi.getApi().getLotteryInfo().enqueue(new ApiCallback<SteamLotteryInfo>(this) {
            @Override
            public void onSuccess(SteamLotteryInfo response) {
                Analytics.reportEvent("Lottery info success");
                showLoading(false);
                EventBusHelper.post(new LotteryInfoHolder(response));
            }

            @Override
            public void onError(String message, String errorType) {
                Analytics.reportFailure("Lottery info", errorType);
                showLoading(false);
                SnackbarHelper.showIndefiniteText(getView(), message);
            }
        });
    }

    /**
     * Rebuilds the rows. A chest can be opened only when the game has a lottery and the user may
     * attempt it.
     */
    @Subscribe
    public void onUpdateChests(LotteryInfoHolder holder) {
        // When there is no info or no per-game map, the current rows stay as they are.
        if (holder.info == null || holder.info.info == null) {
            return;
        }

        // Clearing first keeps each post from adding to the previous rows; two posts of three
        // games still give three rows.
        chestsContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Rows follow the iteration order of the map's values.
        for (final SteamAppInfo app : holder.info.info.values()) {
            View row = inflater.inflate(R.layout.item_chest, chestsContainer, false);
            ((TextView) row.findViewById(R.id.chest_name_text_view)).setText(app.name);

            TextView costTextView = (TextView) row.findViewById(R.id.chest_cost_text_view);
            if (app.lotteryExpense != null) {
                costTextView.setText(DialogHelper.formatCoins(app.lotteryExpense));
            } else {
                costTextView.setVisibility(View.GONE);
            }

            View openButton = row.findViewById(R.id.chest_open_button);
            // Both flags must hold: canAttempt true with lotteryAvailable false still leaves the
            // button disabled.
            openButton.setEnabled(app.canAttempt && app.lotteryAvailable);
            openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChest(app);
                }
            });
            chestsContainer.addView(row);
        }
    }

    private void openChest(SteamAppInfo app) {
        Analytics.reportClick("open chest " + app.appId);
        showLoading(true);
        FreeLootApi.getApi().lotteryAttempt(app.appId).enqueue(new ApiCallback<SteamLotteryResultData>(this) {
            @Override
            public void onSuccess(SteamLotteryResultData result) {
                Analytics.reportEvent("Lottery attempt success");
                showLoading(false);
                // A result without an item shows no dialog; the balance and info posts below still
                // happen.
                if (result.item != null) {
                    showPrize(result.item);
                }
                if (result.userBalance != null) {
                    EventBusHelper.post(new LongWrapper(result.userBalance));
                }
                // Posted even when result.info is null. onUpdateChests then returns early, and
                // because loading was already turned off, the old rows stay visible.
                EventBusHelper.post(new LotteryInfoHolder(result.info));
            }

            @Override
            public void onError(String message, String errorType) {
                Analytics.reportFailure("Lottery attempt", errorType);
                showLoading(false);
                SnackbarHelper.showIndefiniteText(getView(), message);
            }
        });
    }

    private void showPrize(SteamInventoryItemData item) {
        View view = View.inflate(getContext(), R.layout.dialog_prize, null);
        ((ImageProgressView) view.findViewById(R.id.prize_image_view)).setImageURI(item.iconUrl);
        TextView nameTextView = (TextView) view.findViewById(R.id.prize_name_text_view);
        nameTextView.setText(item.marketName);
        // Without a name color, the text keeps the layout's default color.
        if (item.nameColor != null) {
            nameTextView.setTextColor(UiUtils.parseColor(item.nameColor));
        }

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.chest_prize_title)
                .setView(view)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * The progress bar and the rows are never visible together.
     */
    private void showLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        chestsContainer.setVisibility(loading ? View.GONE : View.VISIBLE);
    }
}
