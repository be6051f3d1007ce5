/*
 * Connects MainFragment to its layout. The constructor looks up every required view by id, stores
 * five of them in the fragment's fields and attaches debouncing click listeners to seven menu
 * items that call the fragment's handlers. Each clickable view is also kept in a private field so
 * unbind can detach its listener. unbind reverses the constructor by nulling the fragment's view
 * fields, clearing each listener and dropping the target. It may run only once, because it
 * dereferences the saved target and views.
 */
package com.bridavex.common.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.bridavex.common.AppResources;
import com.bridavex.common.ui.views.JackpotSwitcher;
import com.bridavex.common.ui.views.MenuItem;
import com.bridavex.common.ui.views.NewsPager;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  /**
   * Fragment being bound; it is null after unbind.
   */
  protected T target;

  private View viewChestMenuItem;

  private View viewOfferwallMenuItem;

  private View viewWarehouseMenuItem;

  private View viewInviteMenuItem;

  private View viewAccountMenuItem;

  private View viewSupportMenuItem;

  private View viewFaqMenuItem;

  /**
   * findRequiredView throws when an id is absent from the source. The description string names the
   * field and method for that error.
   */
  public MainFragment_ViewBinding(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    View view;
    // The chest item is both a field and a click target, so it is found once and then cast to
    // MenuItem for the field.
    view = finder.findRequiredView(source, AppResources.IdRes.chest_menu_item, "field 'chestMenuItem' and method 'onChestClick'");
    target.chestMenuItem = finder.castView(view, AppResources.IdRes.chest_menu_item, "field 'chestMenuItem'", MenuItem.class);
    viewChestMenuItem = view;
    // The debouncing listener drops a click that follows another before the first is handled, so a
    // double tap opens only one screen.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChestClick();
      }
    });
    target.menuLayout = finder.findRequiredViewAsType(source, AppResources.IdRes.menu_layout, "field 'menuLayout'", LinearLayout.class);
    target.jackPotSwitcher = finder.findRequiredViewAsType(source, AppResources.IdRes.jackpot_view, "field 'jackPotSwitcher'", JackpotSwitcher.class);
    target.newsPager = finder.findRequiredViewAsType(source, AppResources.IdRes.news_pager, "field 'newsPager'", NewsPager.class);
    // offerwallButton is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, AppResources.IdRes.offerwall_menu_item, "field 'offerwallButton' and method 'onOfferwallClick'");
    target.offerwallButton = view;
    viewOfferwallMenuItem = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfferwallClick();
      }
    });
    // The remaining menu items only carry click handlers; their views are kept solely so unbind
    // can clear them.
    view = finder.findRequiredView(source, AppResources.IdRes.warehouse_menu_item, "method 'onWarehouseClick'");
    viewWarehouseMenuItem = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWarehouseClick();
      }
    });
    view = finder.findRequiredView(source, AppResources.IdRes.invite_menu_item, "method 'onInviteClick'");
    viewInviteMenuItem = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClick();
      }
    });
    view = finder.findRequiredView(source, AppResources.IdRes.account_menu_item, "method 'onAccountClick'");
    viewAccountMenuItem = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountClick();
      }
    });
    view = finder.findRequiredView(source, AppResources.IdRes.support_menu_item, "method 'onSupportClick'");
    viewSupportMenuItem = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupportClick();
      }
    });
    view = finder.findRequiredView(source, AppResources.IdRes.faq_menu_item, "method 'onFaqClick'");
    viewFaqMenuItem = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaqClick();
      }
    });
  }

  /**
   * Removing the listeners stops later taps from calling handlers on a fragment whose view fields
   * are already null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    target.chestMenuItem = null;
    target.menuLayout = null;
    target.jackPotSwitcher = null;
    target.newsPager = null;
    target.offerwallButton = null;

    viewChestMenuItem.setOnClickListener(null);
    viewChestMenuItem = null;
    viewOfferwallMenuItem.setOnClickListener(null);
    viewOfferwallMenuItem = null;
    viewWarehouseMenuItem.setOnClickListener(null);
    viewWarehouseMenuItem = null;
    viewInviteMenuItem.setOnClickListener(null);
    viewInviteMenuItem = null;
    viewAccountMenuItem.setOnClickListener(null);
    viewAccountMenuItem = null;
    viewSupportMenuItem.setOnClickListener(null);
    viewSupportMenuItem = null;
    viewFaqMenuItem.setOnClickListener(null);
    viewFaqMenuItem = null;

    this.target = null;
  }
}
