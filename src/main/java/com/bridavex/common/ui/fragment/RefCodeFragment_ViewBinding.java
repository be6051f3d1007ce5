/*
 * Connects RefCodeFragment to its layout. It fills the progress bar, content and edit-text fields,
 * and hooks the skip and login buttons to onSkipClick and onLoginClick through debouncing
 * listeners. unbind nulls those fields, removes both listeners and drops the target. It can run
 * only once, since it dereferences the stored target.
 */
package com.bridavex.common.ui.fragment;

import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.Unbinder;

import com.bridavex.common.AppResources;

public class RefCodeFragment_ViewBinding<T extends RefCodeFragment> implements Unbinder {
  protected T target;

  private View viewSkipButton;

  private View viewGoogleButton;

  public RefCodeFragment_ViewBinding(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    View view;
    // Plain View fields need no cast; only the edit text is checked against TextInputEditText.
    target.progressBar = finder.findRequiredView(source, AppResources.IdRes.progress_bar, "field 'progressBar'");
    target.contentLayout = finder.findRequiredView(source, AppResources.IdRes.content_layout, "field 'contentLayout'");
    target.refCodeEditText = finder.findRequiredViewAsType(source, AppResources.IdRes.refcode_edit_text, "field 'refCodeEditText'", TextInputEditText.class);
    // The two buttons are click targets only; their views are kept so unbind can clear them.
    view = finder.findRequiredView(source, AppResources.IdRes.skip_button, "method 'onSkipClick'");
    viewSkipButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    view = finder.findRequiredView(source, AppResources.IdRes.google_button, "method 'onLoginClick'");
    viewGoogleButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    target.progressBar = null;
    target.contentLayout = null;
    target.refCodeEditText = null;

    // Clearing the listeners keeps late taps from reaching a fragment whose fields are already
    // null.
    viewSkipButton.setOnClickListener(null);
    viewSkipButton = null;
    viewGoogleButton.setOnClickListener(null);
    viewGoogleButton = null;

    this.target = null;
  }
}
