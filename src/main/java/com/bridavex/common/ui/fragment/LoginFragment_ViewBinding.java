/*
 * Binds a LoginFragment to its layout. The constructor fills the progress bar and content layout
 * fields and attaches debounced listeners that call the Google and Facebook login handlers. It
 * keeps both button views so unbind can detach them. unbind clears everything the constructor set
 * and may run only once.
 */
package com.bridavex.common.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bridavex.common.AppResources;

public class LoginFragment_ViewBinding<T extends com.bridavex.common.ui.fragment.LoginFragment> implements Unbinder {
  protected T target;

  /**
   * These views are held only for unbind; the fragment has no field for either button.
   */
  private View googleButtonView;

  private View facebookButtonView;

  public LoginFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.progressBar = finder.findRequiredView(source, AppResources.IdRes.progress_bar, "field 'progressBar'");
    target.contentLayout = finder.findRequiredView(source, AppResources.IdRes.content_layout, "field 'contentLayout'");
    View view;
    // findRequiredView fails at bind time if the id is absent, naming the handler method in its
    // message.
    view = finder.findRequiredView(source, AppResources.IdRes.google_button, "method 'onGoogleLoginClick'");
    googleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoogleLoginClick();
      }
    });
    view = finder.findRequiredView(source, AppResources.IdRes.facebook_button, "method 'onFacebookLoginClick'");
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Releases the bound views and click listeners
    T target = this.target;
    target.progressBar = null;
    target.contentLayout = null;

    googleButtonView.setOnClickListener(null);
    googleButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;

    // The fragment is dropped last; a repeated unbind would throw at the first field assignment.
    this.target = null;
  }

}
