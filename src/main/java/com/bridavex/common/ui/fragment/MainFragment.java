/*
 * Home screen that, on each resume, reloads the news pager, fetches jackpot data, refreshes the
 * user profile and decides whether the offer wall button is shown and usable. Menu taps report an
 * analytics event and replace this fragment with the matching screen. The chest screen also
 * receives the current offers manager, so both screens share one connection. The offers manager
 * and its listener live as long as the fragment, so the manager is connected once and later
 * resumes only query it or request offers. Bottom padding read in onViewCreated is applied to the
 * menu only while the news pager is expanded.
 */
package com.bridavex.common.ui.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridavex.common.AppResources;
import com.bridavex.common.events.LongWrapper;
import com.bridavex.common.api.ApiCallback;
import com.bridavex.common.api.FreeLootApi;
import com.bridavex.common.offers.OfferListener;
import com.bridavex.common.offers.TapjoyOffers;
import com.bridavex.common.models.LoginData;
import com.bridavex.common.models.SteamLotteryRecentResultResponse;
import com.bridavex.common.models.UserProfile;
import com.bridavex.common.ui.views.JackpotSwitcher;
import com.bridavex.common.ui.views.MenuItem;
import com.bridavex.common.ui.views.NewsPager;
import com.bridavex.common.util.Analytics;
import com.bridavex.common.util.DialogHelper;
import com.bridavex.common.util.EventBusHelper;
import com.bridavex.common.util.FragmentNavigator;
import com.bridavex.common.util.SnackbarHelper;

import java.util.Map;

public class MainFragment extends BaseFragment {
    @BindView(AppResources.IdRes.news_pager)
    NewsPager newsPager;

    @BindView(AppResources.IdRes.menu_layout)
    LinearLayout menuLayout;

    @BindView(AppResources.IdRes.chest_menu_item)
    MenuItem chestMenuItem;

    /**
     * News pager height in pixels, read in onViewCreated. It is used as the menu's bottom padding
     * while the news is expanded, so the menu leaves room of exactly the pager's height.
     */
    private int menuBottomPadding;

    @BindView(AppResources.IdRes.jackpot_view)
    JackpotSwitcher jackPotSwitcher;

    @BindView(AppResources.IdRes.offerwall_menu_item)
    View offerwallButton;

    /**
     * Created and connected lazily by updateOffersState and stays null until login data carries an
     * offers key. It is passed to the chest screen on click.
     */
    private TapjoyOffers offersManager;

    /**
     * Answers from the offers manager. Ready restores the button that updateOffersState disabled
     * and faded to half opacity. An error shows an indefinite snackbar, but only while the
     * fragment still has a view.
     */
    private OfferListener offersListener = new OfferListener() {

        @Override
        public void onOffersReady() {
            offerwallButton.setEnabled(true);
            offerwallButton.setAlpha(1);
        }

        @Override
        public void onOffersError(String message) {
            if (getView() != null) {
                SnackbarHelper.showIndefiniteText(getView(), message);
            }
        }
    };

    /**
     * Profile refresh result. The stored profile and login data are replaced, and the balance is
     * posted on the event bus, only when no profile is stored yet or the balance differs.
     * Subscribers therefore get a balance event only on a change.
     */
    private ApiCallback<LoginData> profileCallback = new ApiCallback<LoginData>(this) {
        @Override
        public void onSuccess(LoginData response) {
            Analytics.reportEvent("Profile update success");
            if (UserProfile.getInstance() == null
                    || UserProfile.getInstance().balance != response.user.balance) {
                UserProfile.saveProfile(response.user);
                LoginData.saveLoginDataInstance(response);
                EventBusHelper.post(new LongWrapper(
                        response.user.balance));
            }

            // Runs for every successful response, whether or not the balance changed.
            DialogHelper.handleEvents(getActivity(), response, Analytics.getFacebookLogger());
        }

        @Override
        public void onError(String message, String description) {
            Analytics.reportFailure("Profile update", description);
        }
    };

    /**
     * The SDK key is found in two steps: providers is keyed by provider name, and the entry named
     * by offersProvider must hold "sdkKey". For example, offersProvider "x" with providers {x:
     * {sdkKey: k}} yields k. A missing login data, map, entry or key leaves null, and the button
     * is hidden.
     */
    private void updateOffersState() {
        String sdkKey = null;
        if (LoginData.getInstance() != null) {
            Map<String, Map<String, String>> providers = LoginData.getInstance().providers;
            String offersProvider = LoginData.getInstance().offersProvider;
            if (providers != null && providers.get(offersProvider) != null) {
                sdkKey = providers.get(offersProvider).get("sdkKey");
            }
        }

        if (sdkKey == null) {
            Analytics.reportEvent("Offers disabled");
            offerwallButton.setVisibility(View.GONE);
        } else {
            Analytics.reportEvent("Offers enabled");
            offerwallButton.setVisibility(View.VISIBLE);

            // A connected manager is reused. If no offers are ready, the button is disabled and
            // faded while more are requested, and offersListener restores it when they arrive.
            if (offersManager != null && offersManager.isConnected()) {
                if (!offersManager.isOfferReady()) {
                    Analytics.reportEvent("Offers not available");
                    offerwallButton.setEnabled(false);
                    offerwallButton.setAlpha(0.5f);
                    offersManager.requestOffers();
                } else {
                    Analytics.reportEvent("Offers available");
                    offerwallButton.setEnabled(true);
                    offerwallButton.setAlpha(1);
                }
            } else {
                // No manager yet, or the old one is not connected: a fresh one is built and
                // connected with the key. The button stays disabled until onOffersReady.
                Analytics.reportEvent("Offers init");
                offerwallButton.setEnabled(false);
                offerwallButton.setAlpha(0.5f);
                offersManager = new TapjoyOffers();
                offersManager.connect(sdkKey, offersListener);
            }
        }
    }

    /**
     * Fetches recent lottery results for the jackpot switcher. On error, nothing is changed and
     * the switcher keeps what it already shows.
     */
    private void loadNews() {
        FreeLootApi.getApi().getNews(true)
                .enqueue(new ApiCallback<SteamLotteryRecentResultResponse>(this) {
                    @Override
                    public void onSuccess(SteamLotteryRecentResultResponse response) {
                        jackPotSwitcher.setData(response.data);
                    }

                    @Override
                    public void onError(String message, String description) {

                    }
                });
    }

    /**
     * Runs on every resume, so the pager is reloaded and its listener rebound each time.
     * Collapsing clears all menu padding, and expanding restores menuBottomPadding at the bottom.
     */
    private void setupNewsPager() {
        newsPager.reload();
        newsPager.setNewsListener(new NewsPager.NewsPagerListener() {
            @Override
            public void onNewsCollapsed() {
                menuLayout.setPadding(0, 0, 0, 0);
            }

            @Override
            public void onNewsExpanded() {
                menuLayout.setPadding(0, 0, 0, menuBottomPadding);
            }
        });
    }

    /**
     * A top-level screen: app name as the title, no up arrow, and elevation taken from dimens.
     */
    @Override
    protected void setupActionBar(android.support.v7.app.ActionBar ab) {
        ab.setElevation(getResources().getDimensionPixelOffset(
                AppResources.DimenRes.action_bar_elevation));
        ab.setTitle(AppResources.StringRes.app_name);
        ab.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_main;
    }

    @OnClick(AppResources.IdRes.account_menu_item)
    void onAccountClick() {
        Analytics.reportMenuClick("Account");
        FragmentNavigator.replaceFragment(getActivity(), new AccountFragment());
    }

    @OnClick(AppResources.IdRes.chest_menu_item)
    void onChestClick() {
        Analytics.reportMenuClick("Chest");
        ChestsFragment chests = new ChestsFragment();
        // Hands over the current offers manager, which may still be null, so the chest screen
        // works with the same connection.
        chests.setOffersManager(offersManager);
        FragmentNavigator.replaceFragment(getActivity(), chests);
    }

    @OnClick(AppResources.IdRes.faq_menu_item)
    void onFaqClick() {
        Analytics.reportMenuClick("Faq");
        FragmentNavigator.replaceFragment(getActivity(), new FaqFragment());
    }

    @OnClick(AppResources.IdRes.invite_menu_item)
    void onInviteClick() {
        Analytics.reportMenuClick("Invite");
        FragmentNavigator.replaceFragment(getActivity(), new InviteFragment());
    }

    @OnClick(AppResources.IdRes.offerwall_menu_item)
    void onOfferwallClick() {
        Analytics.reportFacebookEvent("fb_mobile_content_view");
        offersManager.showOffers();
    }

    /**
     * Everything is refreshed on each resume rather than once, so returning from a sub-screen
     * shows current news, jackpot, offer state and balance. The profile result arrives later in
     * profileCallback.
     */
    @Override
    public void onResume() {
        super.onResume();

        setupNewsPager();
        loadNews();
        updateOffersState();
        FreeLootApi.getApi()
                .profile()
                .enqueue(profileCallback);

        // The free-chest notice depends on the stored login data. Without login data, or with no
        // free attempt left, this code does not touch the notice.
        if (LoginData.getInstance() != null
                && LoginData.getInstance().hasFreeLotteryAttempt) {
            chestMenuItem.showNotice(AppResources.StringRes.you_have_a_free_chest);
        }
    }

    @OnClick(AppResources.IdRes.support_menu_item)
    void onSupportClick() {
        Analytics.reportMenuClick("Support");
        FragmentNavigator.replaceFragment(getActivity(), new SupportFragment());
    }

    /**
     * Besides reading the padding, sets the title directly on the activity's support action bar.
     * The cast requires the host to be an AppCompatActivity.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(AppResources.StringRes.app_name);
        menuBottomPadding = getResources().getDimensionPixelOffset(
                AppResources.DimenRes.news_pager_height);
    }

    @OnClick(AppResources.IdRes.warehouse_menu_item)
    void onWarehouseClick() {
        Analytics.reportMenuClick("Inventory");
        FragmentNavigator.replaceFragment(getActivity(), new InventoryFragment());
    }

}
