package com.bridavex.common.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.bridavex.common.R;

public class AccountFragment_ViewBinding<T extends AccountFragment> implements Unbinder {
	protected T target;
	private View faqButtonView;
	private View saveButtonView;
	private View logoutButtonView;

	/**
	 * Assigns the name and trade URL fields and routes the faq, save and logout clicks to their
	 * handlers. Each clicked view is held in a field.
	 */
	public AccountFragment_ViewBinding(final T target, b_2 finder, Object source) {
		this.target = target;
		target.nameTextView = finder.a(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
		target.tradeEditText = finder.a(source, R.id.trade_url_edit_text, "field 'tradeEditText'", EditText.class);
		View view = finder.a(source, R.id.faq_button, "method 'onFaqClick'");
		this.faqButtonView = view;
		faqButtonView.setOnClickListener(new butterknife.a.a_2() {
			@Override
			public void a(View view) {
				target.onFaqClick();
			}
		});
		view = finder.a(source, R.id.save_button, "method 'onSaveClick'");
		this.saveButtonView = view;
		saveButtonView.setOnClickListener(new butterknife.a.a_2() {
			@Override
			public void a(View view) {
				target.onSaveClick();
			}
		});
		view = finder.a(source, R.id.logout_button, "method 'onLogoutClick'");
		this.logoutButtonView = view;
		logoutButtonView.setOnClickListener(new butterknife.a.a_2() {
			@Override
			public void a(View view) {
				target.onLogoutClick();
			}
		});
	}
}
