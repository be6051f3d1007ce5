/*
 * Connects SupportFragment to its layout. It fills the help edit text, title and two link text
 * fields. The FAQ link, agreement link and help button get debouncing click listeners that call
 * onFaqClick, onAgreementClick and onSendEmail. unbind nulls the four fields, removes the three
 * listeners and drops the target, and it must run only once.
 */
package com.bridavex.common.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavex.common.AppResources;

public class SupportFragment_ViewBinding<T extends SupportFragment> implements Unbinder {
  protected T target;

  private View viewFaqLinkTextView;

  private View viewAgreementLinkTextView;

  private View viewHelpButton;

  public SupportFragment_ViewBinding(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    View view;
    target.helpEditText = finder.findRequiredViewAsType(source, AppResources.IdRes.helpEditText, "field 'helpEditText'", EditText.class);
    target.titleTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.title_text_view, "field 'titleTextView'", TextView.class);
    // Each link is both a field and a click target, so it is found once and then cast to TextView
    // for the field.
    view = finder.findRequiredView(source, AppResources.IdRes.faq_link_text_view, "field 'faqLinkTextView' and method 'onFaqClick'");
    target.faqLinkTextView = finder.castView(view, AppResources.IdRes.faq_link_text_view, "field 'faqLinkTextView'", TextView.class);
    viewFaqLinkTextView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaqClick();
      }
    });
    view = finder.findRequiredView(source, AppResources.IdRes.agreement_link_text_view, "field 'agreementLinkTextView' and method 'onAgreementClick'");
    target.agreementLinkTextView = finder.castView(view, AppResources.IdRes.agreement_link_text_view, "field 'agreementLinkTextView'", TextView.class);
    viewAgreementLinkTextView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreementClick();
      }
    });
    // The help button only carries a click handler; its view is kept so unbind can clear it.
    // Debouncing plus the fragment's isSending flag keep repeated taps from starting several
    // reports.
    view = finder.findRequiredView(source, AppResources.IdRes.helpButton, "method 'onSendEmail'");
    viewHelpButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendEmail();
      }
    });
  }

  /**
   * Listeners are removed after the fields are nulled, so no tap can reach handlers that would
   * read the cleared views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    target.helpEditText = null;
    target.titleTextView = null;
    target.faqLinkTextView = null;
    target.agreementLinkTextView = null;

    viewFaqLinkTextView.setOnClickListener(null);
    viewFaqLinkTextView = null;
    viewAgreementLinkTextView.setOnClickListener(null);
    viewAgreementLinkTextView = null;
    viewHelpButton.setOnClickListener(null);
    viewHelpButton = null;

    this.target = null;
  }
}
