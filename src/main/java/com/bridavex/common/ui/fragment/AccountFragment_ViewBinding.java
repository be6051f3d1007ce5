/*
 * Connects AccountFragment's layout to it. The constructor fills the name and trade URL fields and
 * attaches debounced click listeners to the FAQ, save and logout buttons, and each listener calls
 * the matching fragment method. Unbind reverses this: it clears the two fields, detaches the three
 * listeners and drops the target reference.
 */
package com.bridavex.common.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.bridavex.common.R;

public class AccountFragment_ViewBinding<T extends AccountFragment> implements Unbinder {
	protected T target;
	private View faqButtonView;
	private View saveButtonView;
	private View logoutButtonView;

	public AccountFragment_ViewBinding(final T target, Finder finder, Object source) {
		this.target = target;
		// Required lookups fail with an error that names the field when the layout lacks the view,
		// so a changed layout shows up at bind time.
		target.nameTextView = finder.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
		target.tradeEditText = finder.findRequiredViewAsType(source, R.id.trade_url_edit_text, "field 'tradeEditText'", EditText.class);
		// The three buttons have handlers but no fields on the fragment, so only this binding
		// keeps their views, for use in unbind.
		View view = finder.findRequiredView(source, R.id.faq_button, "method 'onFaqClick'");
		this.faqButtonView = view;
		// The debouncing listener ignores clicks that come too quickly after another one.
		faqButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onFaqClick();
			}
		});
		view = finder.findRequiredView(source, R.id.save_button, "method 'onSaveClick'");
		this.saveButtonView = view;
		saveButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onSaveClick();
			}
		});
		view = finder.findRequiredView(source, R.id.logout_button, "method 'onLogoutClick'");
		this.logoutButtonView = view;
		logoutButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onLogoutClick();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		target.nameTextView = null;
		target.tradeEditText = null;

		// Each listener is removed before its reference is cleared, so the buttons stop calling
		// into the fragment once unbound.
		faqButtonView.setOnClickListener(null);
		faqButtonView = null;
		saveButtonView.setOnClickListener(null);
		saveButtonView = null;
		logoutButtonView.setOnClickListener(null);
		logoutButtonView = null;

		this.target = null;
	}
}
