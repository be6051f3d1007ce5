/*
 * Account settings screen that shows the stored Google name and lets the user save a trade URL,
 * open the FAQ or log out. Saving sends the typed text with device info to the API. On success the
 * returned login data and its user profile are stored. An indefinite snackbar then reports
 * success, a duplicate account or a general failure.
 */
package com.bridavex.common.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridavex.common.R;
import com.bridavex.common.api.ApiCallback;
import com.bridavex.common.api.FreeLootApi;
import com.bridavex.common.models.DeviceInfo;
import com.bridavex.common.models.LoginData;
import com.bridavex.common.models.ResponseException;
import com.bridavex.common.models.UserProfile;
import com.bridavex.common.util.Analytics;
import com.bridavex.common.util.DialogHelper;
import com.bridavex.common.util.FragmentNavigator;
import com.bridavex.common.util.Prefs;
import com.bridavex.common.util.SnackbarHelper;

public class AccountFragment extends BaseFragment {
	@BindView(R.id.name_text_view)
	TextView nameTextView;
	@BindView(R.id.trade_url_edit_text)
	EditText tradeEditText;

	@Override
	protected void setupActionBar(android.support.v7.app.ActionBar actionBar) {
		super.setupActionBar(actionBar);
		actionBar.setTitle(R.string.account);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_account;
	}

	@OnClick(R.id.faq_button)
	void onFaqClick() {
		// The FAQ replaces this fragment instead of being added on top of it.
		FragmentNavigator.replaceFragment(getActivity(), new FaqFragment());
	}

	@OnClick(R.id.logout_button)
	void onLogoutClick() {
		Analytics.reportClick("logout");
		DialogHelper.logout(getActivity());
	}

	@OnClick(R.id.save_button)
	void onSaveClick() {
		Analytics.reportEvent("Save account settings");
		// The field's text is sent as typed, with no check here, so the server decides whether it
		// is accepted.
		FreeLootApi.getApi().saveTradeURL(new DeviceInfo(getActivity()), tradeEditText.getText().toString()).enqueue(new ApiCallback<LoginData>(this) {
			@Override
			public void onSuccess(LoginData data) {
				// Login data and profile are both replaced from the same response.
				LoginData.saveLoginDataInstance(data);
				UserProfile.saveProfile(data.user);
				SnackbarHelper.showIndefiniteSnackbar(getView(), R.string.trade_url_saved);
			}

			@Override
			public void onError(String message, String errorCode) {
				// Only the account-limit code gets the duplicate message; a null code or any other
				// code gets the general failure message.
				if (errorCode != null && errorCode.equals(ResponseException.ACCOUNT_LIMIT_EXCEPTION)) {
					SnackbarHelper.showIndefiniteSnackbar(getView(), R.string.trade_url_duplicate);
				} else {
					SnackbarHelper.showIndefiniteSnackbar(getView(), R.string.trade_url_not_saved);
				}
			}
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		String name = Prefs.getString("google_name");
		// Falls back to "Unknown" when no name has been stored.
		if (name == null) {
			name = "Unknown";
		}
		nameTextView.setText(name);
		UserProfile profile = UserProfile.getInstance();
		// The trade field is filled in only when a profile exists and has a gameName; otherwise it
		// keeps the layout's default.
		if (profile != null && profile.gameName != null) {
			tradeEditText.setText(profile.gameName);
		}
	}
}
