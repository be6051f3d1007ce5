/*
 * Binds an InviteFragment to its layout. The constructor fills the two text view fields and
 * attaches debounced listeners that call onCopyClick and onShareClick. It keeps both button views
 * so unbind can detach those listeners. unbind clears every field the constructor set and may be
 * called only once.
 */
package com.bridavex.common.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bridavex.common.AppResources;

public class InviteFragment_ViewBinding<T extends com.bridavex.common.ui.fragment.InviteFragment> implements Unbinder {
  protected T target;

  /**
   * These views are held only for unbind; the fragment has no field for either button.
   */
  private View copyButtonView;

  private View shareButtonView;

  public InviteFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.refCodeTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.refcode_text_view, "field 'refCodeTextView'", TextView.class);
    target.gainedRefTextView = finder.findRequiredViewAsType(source, AppResources.IdRes.gained_ref_text_view, "field 'gainedRefTextView'", TextView.class);
    View view;
    // findRequiredView fails at bind time if the id is absent, naming the handler method in its
    // message.
    view = finder.findRequiredView(source, AppResources.IdRes.copy_button, "method 'onCopyClick'");
    copyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyClick();
      }
    });
    view = finder.findRequiredView(source, AppResources.IdRes.share_button, "method 'onShareClick'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Releases the bound views and click listeners
    T target = this.target;
    target.refCodeTextView = null;
    target.gainedRefTextView = null;

    copyButtonView.setOnClickListener(null);
    copyButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;

    // The fragment is dropped last; a repeated unbind would throw at the first field assignment.
    this.target = null;
  }

}
