/*
 * Shows the user's item inventory in a list and lets them select items and either withdraw or
 * disenchant them through the remote API. onViewCreated loads the inventory once, and
 * showInventory fills the shared items list that the adapter, the selection handlers and
 * updateSelectionTotal all read. Later swipe refreshes and disenchant responses replace that list,
 * while withdraw responses patch it in place. Each row holder keeps the item it last bound,
 * toggles that item's selected flag on tap and asks the fragment to recompute the disenchant
 * total. Item state decides which rows can be selected and how each row's status line is coloured.
 */
package com.bridavex.common.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavex.common.AppResources;
import com.bridavex.common.api.ApiCallback;
import com.bridavex.common.api.FreeLootApi;
import com.bridavex.common.events.LongWrapper;
import com.bridavex.common.models.DisenchantRequest;
import com.bridavex.common.models.DisenchantResponse;
import com.bridavex.common.models.SteamInventoryItemData;
import com.bridavex.common.models.SteamInventoryItemState;
import com.bridavex.common.models.SteamInventoryItemType;
import com.bridavex.common.models.SteamInventoryResponse;
import com.bridavex.common.models.UserProfile;
import com.bridavex.common.models.WithdrawRequest;
import com.bridavex.common.models.WithdrawResponse;
import com.bridavex.common.ui.views.ImageProgressView;
import com.bridavex.common.util.Analytics;
import com.bridavex.common.util.DialogHelper;
import com.bridavex.common.util.EventBusHelper;
import com.bridavex.common.util.FragmentNavigator;
import com.bridavex.common.util.SnackbarHelper;

import java.util.HashSet;
import java.util.List;

public class InventoryFragment extends BaseFragment {

    @BindView(AppResources.IdRes.inventory_recycler_view)
    RecyclerView recyclerView;
    @BindView(AppResources.IdRes.selected_all_button)
    Button selectedAllButton;
    @BindView(AppResources.IdRes.warn_text_view)
    TextView warnTextView;
    @BindView(AppResources.IdRes.warn_layout)
    View warnLayout;
    @BindView(AppResources.IdRes.swipe_to_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(AppResources.IdRes.empty_layout)
    View emptyLayout;
    @BindView(AppResources.IdRes.fail_layout)
    View failLayout;
    @BindView(AppResources.IdRes.progress_bar)
    ProgressBar progressBar;
    @BindView(AppResources.IdRes.main_progress_bar)
    ProgressBar mainProgressBar;
    @BindView(AppResources.IdRes.disenchant_button)
    Button disenchantButton;
    @BindView(AppResources.IdRes.child_buttons_layout)
    View buttonsLayout;

    /**
     * Shared by the adapter and all handlers. It stays null until a load returns a non-empty list,
     * is replaced wholesale by refresh and disenchant responses, and is patched in place after a
     * withdraw.
     */
    private List<SteamInventoryItemData> items;

    /**
     * Flipped on each select-all press and reset to false, together with the button label, after a
     * successful withdraw.
     */
    boolean allSelected = false;

    /**
     * Enables the up arrow and titles the bar with the warehouse string; the subtitle is set
     * separately once slot counts arrive.
     */
    @Override
    protected void setupActionBar(android.support.v7.app.ActionBar actionBar) {
        super.setupActionBar(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(AppResources.StringRes.warehouse);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_inventory;
    }

    @OnClick(AppResources.IdRes.go_to_account_button)
    void onAccountClick() {
        FragmentNavigator.replaceFragment(getActivity(), new AccountFragment());
    }

    @OnClick(AppResources.IdRes.selected_all_button)
    void onChooseAllClick() {
        Analytics.reportEvent("Inventory choose all");
        // The flag is flipped first and then applied. When turning on, only items whose canSelect
        // returns true become selected, so 5 items with 2 unselectable leave 3 selected. When
        // turning off, every item is cleared.
        allSelected = !allSelected;

        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = allSelected && items.get(i).canSelect();
            adapter.notifyDataSetChanged();
        }

        if (allSelected) {
            selectedAllButton.setText(AppResources.StringRes.deselect_all);
        } else {
            selectedAllButton.setText(AppResources.StringRes.select_all);
        }
        // Recomputes the disenchant total so the button label matches the new selection.
        updateSelectionTotal();
    }

    @OnClick(AppResources.IdRes.disenchant_button)
    void onDisenchantClick() {
        // The selection sum both refreshes the button label and decides whether there is anything
        // to confirm; a zero total shows a prompt and opens no dialog.
        long total = updateSelectionTotal();
        if (total == 0L) {
            SnackbarHelper.showIndefiniteSnackbar(getView(), AppResources.StringRes.choose_one);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The total is divided by 100 with integer division before display, so a sum of 250
        // appears as 2 in the confirmation text.
        builder.setMessage(getString(AppResources.StringRes.are_you_sure_disenchant, String.valueOf(total / 100L)))
                .setCancelable(true).setPositiveButton(AppResources.StringRes.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Analytics.reportEvent("Inventory disenchant accept");
                // Only the positive button sends the request; the negative one just reports the
                // decline and closes the dialog.
                disenchantSelected();
            }
        }).setNegativeButton(AppResources.StringRes.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Analytics.reportEvent("Inventory disenchant decline");
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    private void disenchantSelected() {
        DisenchantRequest request = new DisenchantRequest();
        // A set, so each selected id is sent once even if the list holds it more than once.
        request.ids = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                request.ids.add(items.get(i).id);
            }
        }

        // With nothing selected, the user sees the same prompt as in onDisenchantClick and no
        // request is sent.
        if (request.ids.size() == 0) {
            SnackbarHelper.showIndefiniteSnackbar(getView(), AppResources.StringRes.choose_one);
    }

            else {

            progressBar.setVisibility(View.VISIBLE);
            // The buttons are hidden while the request runs. On success they come back through
            // updateButtons, and only when items remain; on failure they are shown again
            // unconditionally.
            buttonsLayout.setVisibility(View.GONE);

            FreeLootApi.getApi().disenchant(request).enqueue(new ApiCallback<DisenchantResponse>() {
                @Override
                public void onSuccess(DisenchantResponse response) {
                    progressBar.setVisibility(View.GONE);

                    if (response.data != null && response.data.size() != 0) {
                        // The response list replaces the whole local list, and setting the adapter
                        // again makes the RecyclerView rebind every row from it.
                        items = response.data;
                        recyclerView.setAdapter(adapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        updateButtons();
                    } else {
                        // An empty result switches to the empty layout and keeps the buttons
                        // hidden.
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        buttonsLayout.setVisibility(View.GONE);
                    }

                    if (response.data != null) {
                        // Used slots are capacity minus free slots, so a capacity of 50 with 12
                        // free passes 38 and 50 to the format string.
                        String warehouseFormatted = getString(AppResources.StringRes.warehouse_formatted,
                                                              response.inventoryCapacity - response.freeInventorySlots, response.inventoryCapacity);
                        setSubtitle(warehouseFormatted);
                        // Posts the new balance on the event bus wrapped in a LongWrapper, so
                        // subscribers to that type receive it.
                        EventBusHelper.post(new LongWrapper(response.userBalance));
                    }

                    Analytics.reportEvent("Inventory disenchant success");
                    // Recomputes the disenchant total and label from the replaced list.
                    updateSelectionTotal();
                }

                @Override
                public void onError(String message, String error) {
                    Analytics.reportFailure("Inventory disenchant", error);
                    progressBar.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.VISIBLE);
                    SnackbarHelper.showIndefiniteText(getView(), message);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UserProfile userProfile = UserProfile.getInstance();
        // The account counts as linked only when a profile exists and its gameName is non-null and
        // non-empty; in every other case the warning stays visible. This is re-checked on every
        // resume rather than once at view creation.
        boolean hasGameConnect = userProfile != null && userProfile.gameName != null && !userProfile.gameName
                .isEmpty();

        if (hasGameConnect) {
            warnLayout.setVisibility(View.GONE);
        } else {
            warnLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The full-screen spinner covers only this first load; refreshes use the swipe layout's
        // own indicator instead.
        mainProgressBar.setVisibility(View.VISIBLE);
        FreeLootApi.getApi().getInventory().enqueue(new ApiCallback<SteamInventoryResponse>(this) {
            @Override
            public void onSuccess(SteamInventoryResponse inventoryResponse) {
                Analytics.reportEvent("Inventory request success");
                mainProgressBar.setVisibility(View.GONE);
                showInventory(inventoryResponse);
            }

            @Override
            public void onError(String message, String error) {
                Analytics.reportFailure("Inventory request", error);
                mainProgressBar.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        // Pull-to-refresh stays off until showInventory finds at least one item, so a failed or
        // empty first load cannot be refreshed by swiping.
        swipeRefreshLayout.setEnabled(false);
    }

    /**
     * Repeats the initial inventory request. On failure the current list stays on screen and only
     * a snackbar reports the error.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            FreeLootApi.getApi().getInventory().enqueue(new ApiCallback<SteamInventoryResponse>(
                    InventoryFragment.this) {
                @Override
                public void onSuccess(SteamInventoryResponse inventoryResponse) {
                    Analytics.reportEvent("Inventory request success");
                    // The refresh indicator is stopped in both branches; otherwise it would keep
                    // spinning.
                    swipeRefreshLayout.setRefreshing(false);
                    showInventory(inventoryResponse);
                }

                @Override
                public void onError(String message, String error) {
                    Analytics.reportFailure("Inventory request", error);
                    swipeRefreshLayout.setRefreshing(false);
                    SnackbarHelper.showIndefiniteSnackbar(getView(), AppResources.StringRes.failed_to_refresh);
                }
            });
        }
    };

    /**
     * Fills the screen from an inventory response; both the first load and every refresh come
     * through here.
     */
    private void showInventory(SteamInventoryResponse inventoryResponse) {

        // Null and empty data are treated alike: the empty layout is shown and refresh is
        // disabled.
        if (inventoryResponse.data == null || inventoryResponse.data.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setEnabled(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
            // The response list becomes the shared list, and resetting the adapter makes every row
            // rebind from it.
            items = inventoryResponse.data;
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            updateButtons();
        }

        // The subtitle is set whenever data is non-null, even when it is empty, so an empty
        // inventory still shows its used and total slots.
        if (inventoryResponse.data != null) {
            String warehouseFormatted = getString(AppResources.StringRes.warehouse_formatted,
                    inventoryResponse.inventoryCapacity - inventoryResponse.freeInventorySlots,
                    inventoryResponse.inventoryCapacity);
            setSubtitle(warehouseFormatted);
        }
    }

    /**
     * Shows the button layout only if at least one item passes canSelect; a single selectable item
     * among 20 is enough to make it visible.
     */
    private void updateButtons() {

        boolean hasItemsAbleToTransfer = false;

        for (int i = 0; i < items.size(); i++) {
            // Once the flag is true the OR keeps it true, so after the loop it tells whether any
            // item is selectable.
            hasItemsAbleToTransfer = hasItemsAbleToTransfer || items.get(i).canSelect();
        }

        if (hasItemsAbleToTransfer) {
            buttonsLayout.setVisibility(View.VISIBLE);
        } else {
            buttonsLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(AppResources.IdRes.withdraw_button)
    void onWithdrawClick() {

        // Lost items can be selected for disenchanting but not withdrawn, so any selected LOST
        // item stops the whole withdraw before a request is built.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected && items.get(i).state == SteamInventoryItemState.LOST) {
                SnackbarHelper.showIndefiniteSnackbar(getView(), AppResources.StringRes.lost_items_only_for_disenchant);
                return;
            }
        }

        WithdrawRequest request = new WithdrawRequest();
        // Collected into a set, so duplicate ids are sent once.
        request.ids = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                request.ids.add(items.get(i).id);
            }
        }

        if (request.ids.size() == 0) {
            Analytics.reportEvent("Inventory withdraw no items");
            SnackbarHelper.showIndefiniteSnackbar(getView(), AppResources.StringRes.choose_one);
        } else {

            progressBar.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.GONE);

            // The buttons were hidden while the request is pending. Success restores them through
            // updateButtons and failure restores them directly.
            FreeLootApi.getApi().withdraw(request).enqueue(new ApiCallback<WithdrawResponse>(this) {
                @Override
                public void onSuccess(WithdrawResponse response) {
                    // This dialog is shown on every success, whether or not data came back.
                    DialogHelper.showWardDialog(getActivity());

                    if (response.data != null) {
                        // Reports the size of the whole local list, not the number of withdrawn
                        // items.
                        Analytics.reportFacebookValue("fb_mobile_purchase", items.size());
                        // Each returned item replaces every local entry it equals. This patches
                        // the withdrawn items in place without reordering the list, and a returned
                        // item with no local match is ignored.
                        for (int j = 0; j < response.data.size(); j++) {
                            for (int i = 0; i < items.size(); i++) {
                                if (response.data.get(j).equals(items.get(i))) {
                                    items.set(i, response.data.get(j));
                                }
                            }
                        }

                        // After a withdraw every selection is cleared and select-all is reset, so
                        // the total drops to zero and the disenchant button falls back to its
                        // plain label.
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).selected = false;
                        }
                        allSelected = false;
                        selectedAllButton.setText(AppResources.StringRes.select_all);
                        updateSelectionTotal();

                        // One notify redraws all rows with their new states and cleared
                        // highlights.
                        adapter.notifyDataSetChanged();
                    }

                    Analytics.reportEvent("Inventory withdraw success");
                    SnackbarHelper.showShortSnackbar(getView(), AppResources.StringRes.success_withdraw);
                    progressBar.setVisibility(View.GONE);
                    // Run again because withdrawn items may no longer pass canSelect.
                    updateButtons();
                }

                @Override
                public void onError(String message, String error) {
                    progressBar.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.VISIBLE);
                    Analytics.reportFailure("Inventory withdraw", error);
                    SnackbarHelper.showIndefiniteText(getView(), message);
                }
            });
        }
    }

    /**
     * Sums erasePayment over the selected items and shows the sum on the disenchant button:
     * selected payments of 120 and 80 give 200, passed through formatCoins. A zero total restores
     * the plain label. Before any items have loaded it returns 0 and leaves the button untouched.
     */
    private long updateSelectionTotal() {
        long cost = 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).selected) {
                    cost += items.get(i).erasePayment;
                }
            }

            if (cost > 0) {
                disenchantButton.setText(getString(AppResources.StringRes.disenchant_format, DialogHelper.formatCoins(cost)));
            } else {
                disenchantButton.setText(AppResources.StringRes.disenchant);
            }
        }

        return cost;

    }

    /**
     * Reads the shared items field on every call, so rows refresh only after items is replaced and
     * the adapter is set or notified.
     */
    private RecyclerView.Adapter<InventoryViewHolder> adapter = new RecyclerView.Adapter<InventoryViewHolder>() {
        @Override
        public InventoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InventoryViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(AppResources.LayoutRes.item_warehouse, null));
        }

        @Override
        public void onBindViewHolder(InventoryViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    /**
     * An inner class, so it can call the fragment's getString, getView and updateSelectionTotal.
     * Its views are looked up once in the constructor and reused each time the RecyclerView
     * recycles the holder.
     */
    public class InventoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(AppResources.IdRes.loot_name_text_view)
        TextView nameTextView;
        @BindView(AppResources.IdRes.loot_description_text_view)
        TextView descriptionTextView;
        @BindView(AppResources.IdRes.loot_date_text_view)
        TextView dateTextView;
        @BindView(AppResources.IdRes.loot_image_view)
        ImageProgressView imageView;
        @BindView(AppResources.IdRes.expire_date_text_view)
        TextView expireTextView;
        @BindView(AppResources.IdRes.main_view)
        View mainView;
        @BindView(AppResources.IdRes.state_text_view)
        TextView stateTextView;

        private SteamInventoryItemData item;
        /**
         * Translucent white with alpha 0x55 out of 0xFF, laid over selected rows.
         */
        int selectedColor = 0x55FFFFFF;

        public InventoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Redraws every view from the item and stores it for the click handlers, because a
         * recycled holder may be rebound to a different item.
         */
        public void bind(SteamInventoryItemData item) {
            this.item = item;

            imageView.setImageURI(item.iconUrl);
            if (item.type == SteamInventoryItemType.G2A_CODE) {
                nameTextView.setText(AppResources.StringRes.g2a_code);
            } else {
                nameTextView.setText(item.marketName);
            }

            if (item.nameColor != null) {
                // nameColor holds hex digits without a leading hash, so a value such as ff6666 is
                // parsed as #ff6666; a malformed value makes parseColor throw.
                nameTextView.setTextColor(Color.parseColor("#" + item.nameColor));
            } else {
                nameTextView.setTextColor(Color.WHITE);
            }

            if (item.state == SteamInventoryItemState.IN_TRADE_OFFER) {

                if (item.transferExpireTime != null) {
                    // The remaining milliseconds are truncated to whole minutes, so 150000 ms left
                    // gives 2. Java division truncates toward zero, so up to 59 seconds past
                    // expiry still yields 0 and takes the not-expired branch.
                    long plannedTime = item.transferExpireTime.getTime() - System.currentTimeMillis();
                    long minutes = plannedTime / 1000 / 60;

                    if (minutes >= 0) {
                        expireTextView.setVisibility(View.VISIBLE);
                        expireTextView.setText(getString(AppResources.StringRes.you_have_for_trade, minutes));
                    } else {
                        // An expired offer, or one with no expiry time, is rewritten to
                        // TRANSFER_FAILED on the shared item itself. The status switch below and
                        // later selection checks then treat it as failed.
                        item.state = SteamInventoryItemState.TRANSFER_FAILED;
                        expireTextView.setVisibility(View.GONE);
                    }
                } else {
                    item.state = SteamInventoryItemState.TRANSFER_FAILED;
                    expireTextView.setVisibility(View.GONE);
                }
            } else {
                expireTextView.setVisibility(View.GONE);
            }

            dateTextView.setText(DialogHelper.dateTimeFormat.format(item.receivedTime));

            // G2A codes show their extra text as the description; other items show the Steam item
            // type.
            if (item.type == SteamInventoryItemType.G2A_CODE) {
                descriptionTextView.setText(item.extra);
            } else {
                descriptionTextView.setText(item.steamItemType);
            }

            // The background follows the selected flag, so a recycled row does not keep another
            // item's highlight.
            if (item.selected) {
                mainView.setBackgroundColor(selectedColor);
            } else {
                mainView.setBackgroundColor(Color.TRANSPARENT);
            }

            // Sets the status text and colour for each state: red for lost or failed, yellow while
            // a transfer is pending, green once transferred, and blank while the item is in the
            // user's own inventory.
            switch (item.state) {
                case LOST:
                    stateTextView.setText(AppResources.StringRes.transfer_lost);
                    stateTextView.setTextColor(0xFFFF6666);
                    break;
                case TRANSFERRED:
                    stateTextView.setText(AppResources.StringRes.transferred);
                    stateTextView.setTextColor(Color.GREEN);
                    break;
                case TRANSFER_FAILED:
                    stateTextView.setText(AppResources.StringRes.transfer_failed);
                    stateTextView.setTextColor(0xFFFF6666);
                    break;
                case TRANSFER_REQUESTED:
                    stateTextView.setText(AppResources.StringRes.transfer_requested);
                    stateTextView.setTextColor(Color.YELLOW);
                    break;
                case IN_TRADE_OFFER:
                    stateTextView.setText(AppResources.StringRes.in_trade_offer);
                    stateTextView.setTextColor(Color.YELLOW);
                    break;
                case IN_USER_INVENTORY:
                    stateTextView.setText("");
                    stateTextView.setTextColor(Color.WHITE);
                    break;
            }
        }

        @OnClick(AppResources.IdRes.loot_image_view)
        void onImageClick() {
            Analytics.reportClick("Inventory item image");
            // Shows the large icon in a title-less dialog and falls back to the small icon URL
            // when there is no large one. requestFeature runs before setContentView, as Android
            // requires.
            final Dialog dialog = new Dialog(imageView.getContext());
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            View view = View.inflate(imageView.getContext(), AppResources.LayoutRes.fragment_photo, null);
            dialog.setContentView(view);

            if (item.iconLargeUrl != null) {
                ((ImageProgressView) view.findViewById(AppResources.IdRes.photo_image_view)).setImageURI(
                                                              item.iconLargeUrl);
            } else {
                ((ImageProgressView) view.findViewById(AppResources.IdRes.photo_image_view)).setImageURI(
                                                             item.iconUrl);
            }
            dialog.show();
        }

        @OnClick(AppResources.IdRes.main_view)
        void onSelectClick() {
            Analytics.reportClick("Inventory item select");
            // Items already in transfer or transferred, and G2A codes, only show a message. Every
            // other state, LOST included, toggles selection, so lost items can be picked for
            // disenchanting even though onWithdrawClick refuses them.
            if (item.state == SteamInventoryItemState.TRANSFER_REQUESTED
                    || item.state == SteamInventoryItemState.IN_TRADE_OFFER) {
                SnackbarHelper.showIndefiniteSnackbar(getView(), AppResources.StringRes.item_in_transfer);
            } else if (item.state == SteamInventoryItemState.TRANSFERRED) {
                SnackbarHelper.showIndefiniteSnackbar(getView(),AppResources.StringRes.item_transferred);
            } else if (item.type == SteamInventoryItemType.G2A_CODE) {
                SnackbarHelper.showIndefiniteSnackbar(getView(), AppResources.StringRes.cant_transfer_g2a_code);
            } else {
                    item.selected = !item.selected;

                if (item.selected) {
                    // Updates just this row's background in place instead of rebinding it through
                    // the adapter.
                    mainView.setBackgroundColor(selectedColor);
                } else {
                    mainView.setBackgroundColor(Color.TRANSPARENT);
                }

                // Refreshes the disenchant total and label for the new selection.
                updateSelectionTotal();
            }
        }
    }
}
