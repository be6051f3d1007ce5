/*
 * Connects an InventoryFragment to its inflated layout. The constructor looks up each required
 * view by id in source through the Finder, stores it into the fragment's fields, and attaches
 * debounced click listeners that forward to the fragment's four click handlers. The four button
 * views are also kept in this object's own fields, so unbind can later detach their listeners.
 * unbind clears everything the constructor set and must be called at most once, after
 * construction.
 */
package com.bridavex.common.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class InventoryFragment_ViewBinding<T extends com.bridavex.common.ui.fragment.InventoryFragment> implements Unbinder {
  /**
   * The fragment whose fields this object fills and whose handlers the listeners call; unbind sets
   * it to null.
   */
  protected T target;

  /**
   * The button views are held here only so unbind can remove their listeners; the account and
   * withdraw buttons have no matching field on the fragment.
   */
  private View selectedAllButtonView;

  private View disenchantButtonView;

  private View accountButtonView;

  private View withdrawButtonView;

  public InventoryFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each findRequired lookup fails at bind time for a missing id instead of returning null, and
    // the quoted text names the field in that failure. The AsType variants also cast the view to
    // the given class.
    target.recyclerView = finder.findRequiredViewAsType(source, com.bridavex.common.AppResources.IdRes.inventory_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = finder.findRequiredViewAsType(source, com.bridavex.common.AppResources.IdRes.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mainProgressBar = finder.findRequiredViewAsType(source, com.bridavex.common.AppResources.IdRes.main_progress_bar, "field 'mainProgressBar'", ProgressBar.class);
    // These four are bound as plain View, so any widget type with that id is accepted.
    target.buttonsLayout = finder.findRequiredView(source, com.bridavex.common.AppResources.IdRes.child_buttons_layout, "field 'buttonsLayout'");
    target.emptyLayout = finder.findRequiredView(source, com.bridavex.common.AppResources.IdRes.empty_layout, "field 'emptyLayout'");
    target.warnLayout = finder.findRequiredView(source, com.bridavex.common.AppResources.IdRes.warn_layout, "field 'warnLayout'");
    target.failLayout = finder.findRequiredView(source, com.bridavex.common.AppResources.IdRes.fail_layout, "field 'failLayout'");
    target.warnTextView = finder.findRequiredViewAsType(source, com.bridavex.common.AppResources.IdRes.warn_text_view, "field 'warnTextView'", TextView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, com.bridavex.common.AppResources.IdRes.swipe_to_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // view is reused for each button: it is looked up once, cast into the fragment's field where
    // there is one, saved for unbind, and then given its listener.
    View view;
    view = finder.findRequiredView(source, com.bridavex.common.AppResources.IdRes.selected_all_button, "field 'selectedAllButton' and method 'onChooseAllClick'");
    target.selectedAllButton = finder.castView(view, com.bridavex.common.AppResources.IdRes.selected_all_button, "field 'selectedAllButton'", Button.class);
    selectedAllButtonView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before passing a click to doClick, so
    // a quick double tap calls onChooseAllClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseAllClick();
      }
    });
    view = finder.findRequiredView(source, com.bridavex.common.AppResources.IdRes.disenchant_button, "field 'disenchantButton' and method 'onDisenchantClick'");
    target.disenchantButton = finder.castView(view, com.bridavex.common.AppResources.IdRes.disenchant_button, "field 'disenchantButton'", Button.class);
    disenchantButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDisenchantClick();
      }
    });
    // Only a click handler is bound for this button, so the view is neither cast nor stored on the
    // fragment.
    view = finder.findRequiredView(source, com.bridavex.common.AppResources.IdRes.go_to_account_button, "method 'onAccountClick'");
    accountButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountClick();
      }
    });
    view = finder.findRequiredView(source, com.bridavex.common.AppResources.IdRes.withdraw_button, "method 'onWithdrawClick'");
    withdrawButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWithdrawClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Releases the bound views and click listeners
    T target = this.target;
    // Each field set by the constructor is nulled here. Clearing the listeners below also drops
    // each anonymous listener's reference to the fragment.
    target.recyclerView = null;
    target.progressBar = null;
    target.mainProgressBar = null;
    target.buttonsLayout = null;
    target.emptyLayout = null;
    target.warnLayout = null;
    target.failLayout = null;
    target.warnTextView = null;
    target.swipeRefreshLayout = null;
    target.selectedAllButton = null;
    target.disenchantButton = null;

    selectedAllButtonView.setOnClickListener(null);
    selectedAllButtonView = null;
    disenchantButtonView.setOnClickListener(null);
    disenchantButtonView = null;
    accountButtonView.setOnClickListener(null);
    accountButtonView = null;
    withdrawButtonView.setOnClickListener(null);
    withdrawButtonView = null;

    // The fragment reference is dropped last. A repeated unbind would throw at the first field
    // assignment, because target is then null.
    this.target = null;
  }

}
