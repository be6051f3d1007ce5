package com.bridavex.common.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.bridavex.common.R;

public class AgreementActivity_ViewBinding<T extends AgreementActivity> implements Unbinder {
	protected T target;
	private View acceptButtonView;
	private View declineButtonView;

	/**
	 * Assigns webView and acceptButton on the target and routes clicks to onAccept and onDecline.
	 * The clicked views are kept in fields.
	 */
	public AgreementActivity_ViewBinding(final T target, b_2 finder, Object source) {
		this.target = target;
		target.webView = finder.a(source, R.id.web_view, "field 'webView'", WebView.class);
		// accept_button is looked up once and serves as both the field and the click source.
		View view = finder.a(source, R.id.accept_button, "field 'acceptButton' and method 'onAccept'");
		target.acceptButton = finder.a(view, R.id.accept_button, "field 'acceptButton'", Button.class);
		this.acceptButtonView = view;
		acceptButtonView.setOnClickListener(new butterknife.a.a_2() {
			@Override
			public void a(View view) {
				target.onAccept();
			}
		});
		view = finder.a(source, R.id.decline_button, "method 'onDecline'");
		this.declineButtonView = view;
		declineButtonView.setOnClickListener(new butterknife.a.a_2() {
			@Override
			public void a(View view) {
				target.onDecline();
			}
		});
	}
}
