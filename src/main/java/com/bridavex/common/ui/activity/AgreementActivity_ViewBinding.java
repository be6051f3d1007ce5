/*
 * Connects AgreementActivity's layout to its fields and click handlers. The constructor looks up
 * the WebView and the accept button and attaches debounced listeners that call onAccept and
 * onDecline. It keeps the clicked views so that unbind can detach the listeners and clear every
 * reference, including the one to the target.
 */
package com.bridavex.common.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.bridavex.common.R;

public class AgreementActivity_ViewBinding<T extends AgreementActivity> implements Unbinder {
	protected T target;
	private View acceptButtonView;
	private View declineButtonView;

	public AgreementActivity_ViewBinding(final T target, Finder finder, Object source) {
		this.target = target;
		target.webView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
		// The accept button is looked up once and serves both as the activity's field and as the
		// click source.
		View view = finder.findRequiredView(source, R.id.accept_button, "field 'acceptButton' and method 'onAccept'");
		target.acceptButton = finder.castView(view, R.id.accept_button, "field 'acceptButton'", Button.class);
		this.acceptButtonView = view;
		acceptButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onAccept();
			}
		});
		// The decline button has a handler but no field on the activity, so only this binding
		// keeps its view.
		view = finder.findRequiredView(source, R.id.decline_button, "method 'onDecline'");
		this.declineButtonView = view;
		declineButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onDecline();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		target.webView = null;
		target.acceptButton = null;

		// Removing the listeners stops the views from holding a reference back to the activity
		// after unbind.
		acceptButtonView.setOnClickListener(null);
		acceptButtonView = null;
		declineButtonView.setOnClickListener(null);
		declineButtonView = null;

		this.target = null;
	}
}
