/*
 * Support screen where the user writes a message and sends it by email together with a device
 * report collected through ACRA. Pressing send switches the crash report sender to email mode,
 * triggers an ACRA report, and switches back to HTTP when the report result comes back. On
 * success, it opens an email chooser addressed to support. A banned flag hides the FAQ link and
 * the up arrow and replaces the title with the ban message. The agreement link opens the agreement
 * activity with its buttons hidden.
 */
package com.bridavex.common.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridavex.common.AppResources;
import com.bridavex.common.models.UserProfile;
import com.bridavex.common.ui.activity.AgreementActivity;
import com.bridavex.common.util.Analytics;
import com.bridavex.common.util.CrashReportSender;
import com.bridavex.common.util.FragmentNavigator;
import com.bridavex.common.util.ResultCallback;

import org.acra.ACRA;

public class SupportFragment extends BaseFragment {
	@BindView(AppResources.IdRes.helpEditText)
	EditText helpEditText;

	@BindView(AppResources.IdRes.title_text_view)
	TextView titleTextView;

	@BindView(AppResources.IdRes.faq_link_text_view)
	TextView faqLinkTextView;

	@BindView(AppResources.IdRes.agreement_link_text_view)
	TextView agreementLinkTextView;

	/**
	 * Read in setupActionBar and onViewCreated, so setBanned must be called before the fragment is
	 * shown.
	 */
	private boolean isBanned;

	/**
	 * Blocks a second send while the report for the first is still being built; it is cleared on
	 * both success and failure.
	 */
	private boolean isSending = false;

	/**
	 * Always shows a chooser for an ACTION_SEND intent. A null email gives an empty recipient
	 * array, and a null subject or text is simply left out.
	 */
	public static void sendEmail(Context context, String email, CharSequence text,
			String subject) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/html");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, (email == null) ? new String[]{} : new String[]{email});

		if (subject != null) {
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		if (text != null) {
			emailIntent.putExtra(Intent.EXTRA_TEXT, text);
		}
		context.startActivity(Intent.createChooser(emailIntent,
				context.getString(AppResources.StringRes.caption_email_chooser)));
	}

	/**
	 * Example: text "help" with report R gives "help\n\nDEVICE DATA:\nR", and a null report leaves
	 * only a newline after the header. The subject format is filled with the stored profile id, or
	 * "Unknown" without a profile.
	 */
	private void sendReport(String text, String report) {
		String message = (text == null ? "" : text) + "\n\nDEVICE DATA:\n" + (report == null ? "\n" : report);
		String subjectFormat = getString(AppResources.StringRes.support_email_subject);
		String subject;
		if (UserProfile.getInstance() != null) {
			subject = String.format(subjectFormat, UserProfile.getInstance().id);
		} else {
			subject = String.format(subjectFormat, "Unknown");
		}

		sendEmail(getContext(), "support@help-desk.example", message, subject);
	}

	@Override
	protected void setupActionBar(android.support.v7.app.ActionBar ab) {
		ab.setTitle(AppResources.StringRes.support);
		if (!isBanned) {
			ab.setDisplayHomeAsUpEnabled(true);
		} else {
			ab.setDisplayHomeAsUpEnabled(false);
		}
	}

	public void setBanned(boolean banned) {
		isBanned = banned;
	}

	@Override
	protected int getLayoutId() {
		return AppResources.LayoutRes.fragment_support;
	}

	@OnClick(AppResources.IdRes.agreement_link_text_view)
	void onAgreementClick() {
		Intent intent = new Intent(getActivity(), AgreementActivity.class);
		intent.putExtra("hideButtons", true);
		startActivity(intent);
	}

	@OnClick(AppResources.IdRes.faq_link_text_view)
	void onFaqClick() {
		Analytics.reportClick("faq on support screen");
		FragmentNavigator.replaceFragment(getActivity(), new FaqFragment());
	}

	@OnClick(AppResources.IdRes.helpButton)
	void onSendEmail() {
		if (isSending) {
			return;
		}

		Analytics.reportClick("send report email");

		isSending = true;
		final String text = helpEditText.getText().toString();

		// The callback is registered before the report is sent so it receives that report's
		// result. Both paths switch the sender back to HTTP mode.
		CrashReportSender.getInstance().useEmail(new ResultCallback<String>() {
			@Override
			public void onSuccess(String result) {
				CrashReportSender.getInstance().useHttp();
				// The report can arrive after the fragment is detached. In that case no email is
				// opened, but the flag is still reset.
				if (isAdded()) {
					sendReport(text, result);
				}
				isSending = false;
			}

			@Override
			public void onFailure(Throwable error) {
				CrashReportSender.getInstance().useHttp();
				isSending = false;
			}
		});
		ACRA.getErrorReporter().reportBuilder().send();
	}

	@Override

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		agreementLinkTextView.setPaintFlags(agreementLinkTextView.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		// Link texts are underlined so they look clickable. A banned user instead gets the ban
		// message with the support address, and no FAQ link.
		if (!isBanned) {
			faqLinkTextView.setPaintFlags(faqLinkTextView.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
		} else {
			titleTextView.setText(getString(AppResources.StringRes.event_banned, "support@help-desk.example"));
			faqLinkTextView.setVisibility(View.GONE);
		}
	}
}
