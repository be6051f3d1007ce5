/*
 * Fills the intro page's single ImageView field from the source, failing when the id is missing.
 * unbind clears that field and drops the target.
 */
package com.bridavex.common.ui.fragment;

import android.widget.ImageView;

import butterknife.Unbinder;

import com.bridavex.common.AppResources;

public class ScreenSlidePageFragment_ViewBinding<T extends ScreenSlidePageFragment> implements Unbinder {
  protected T target;

  public ScreenSlidePageFragment_ViewBinding(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.phoneImageView = finder.findRequiredViewAsType(source, AppResources.IdRes.phone_image_view, "field 'phoneImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    target.phoneImageView = null;

    this.target = null;
  }
}
