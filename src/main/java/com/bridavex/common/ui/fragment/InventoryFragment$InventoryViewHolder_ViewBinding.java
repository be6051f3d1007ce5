/*
 * Looks up the seven views of one inventory row by id, stores them in the holder's fields, and
 * wires debounced clicks on the image and on the row body to the holder's onImageClick and
 * onSelectClick. The binding keeps the target and both clicked views so that unbind can reverse
 * the constructor's work: it nulls every field the constructor filled and detaches both listeners.
 */
package com.bridavex.common.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bridavex.common.AppResources;
import com.bridavex.common.ui.views.ImageProgressView;

public class InventoryFragment$InventoryViewHolder_ViewBinding<T extends InventoryFragment.InventoryViewHolder>
  implements Unbinder
{
  protected T target;
  private View imageClickView;
  private View mainClickView;
  
  public InventoryFragment$InventoryViewHolder_ViewBinding(final T target, Finder finder, Object source)
  {
    // Kept so unbind can reach the same holder whose fields it filled in.
    this.target = target;
    target.nameTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.loot_name_text_view, "field 'nameTextView'", TextView.class);
    target.descriptionTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.loot_description_text_view, "field 'descriptionTextView'", TextView.class);
    target.dateTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.loot_date_text_view, "field 'dateTextView'", TextView.class);
    // A single lookup serves both the imageView field and the click handler, so the raw view is
    // found first and cast separately, and the description string names both uses for the lookup's
    // error text.
    View view = finder.findRequiredView(source, AppResources.IdRes.loot_image_view, "field 'imageView' and method 'onImageClick'");
    target.imageView = finder.castView(view, AppResources.IdRes.loot_image_view, "field 'imageView'", ImageProgressView.class);
    // Remembered so unbind can detach the listener even after target.imageView has been nulled.
    this.imageClickView = view;
    // The debouncing listener ignores a click that follows too soon after one it has already
    // handled, so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onImageClick();
      }
    });
    target.expireTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.expire_date_text_view, "field 'expireTextView'", TextView.class);
    target.mainView = finder.findRequiredView(source, AppResources.IdRes.main_view, "field 'mainView' and method 'onSelectClick'");
    this.mainClickView = target.mainView;
    this.mainClickView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onSelectClick();
      }
    });
    target.stateTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.state_text_view, "field 'stateTextView'", TextView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    target.nameTextView = null;
    target.descriptionTextView = null;
    target.dateTextView = null;
    target.imageView = null;
    target.expireTextView = null;
    target.mainView = null;
    target.stateTextView = null;

    // Listeners are cleared before the references are dropped because each anonymous listener
    // holds the holder, which would otherwise stay reachable from the views.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    mainClickView.setOnClickListener(null);
    mainClickView = null;

    this.target = null;
  }
}
