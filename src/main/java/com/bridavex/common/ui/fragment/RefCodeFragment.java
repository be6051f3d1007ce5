/*
 * First-login screen. The user either enters a referral code or skips, and both paths send a login
 * request with device info and tracking parameters through the shared loginCallback. While the
 * request runs, the content is hidden behind a progress bar, and an error brings the content back
 * with a snackbar. On success, the profile and login data are stored. The app then moves to the
 * agreement screen when one exists and is not yet accepted, otherwise to the main screen.
 */
package com.bridavex.common.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridavex.common.AppResources;
import com.bridavex.common.api.ApiCallback;
import com.bridavex.common.api.FreeLootApi;
import com.bridavex.common.models.DeviceInfo;
import com.bridavex.common.models.LoginData;
import com.bridavex.common.models.UserProfile;
import com.bridavex.common.ui.activity.AgreementActivity;
import com.bridavex.common.ui.activity.MainActivity;
import com.bridavex.common.util.ActivityNavigator;
import com.bridavex.common.util.Analytics;
import com.bridavex.common.util.SnackbarHelper;

import java.util.HashMap;
import java.util.Map;

public class RefCodeFragment extends BaseFragment {

	@BindView(AppResources.IdRes.progress_bar)
	View progressBar;

	@BindView(AppResources.IdRes.refcode_edit_text)
	TextInputEditText refCodeEditText;

	@BindView(AppResources.IdRes.content_layout)
	View contentLayout;

	@Override
	protected int getLayoutId() {
		return AppResources.LayoutRes.fragment_refcode;
	}

	/**
	 * Example: hasAgreement true with agreementAccepted false opens the agreement activity. Any
	 * other combination opens the main activity. The profile and login data are saved before
	 * either start.
	 */
	private ApiCallback<LoginData> loginCallback = new ApiCallback<LoginData>(this) {
		@Override
		public void onSuccess(LoginData response) {
			Analytics.reportEvent("First login success");
			UserProfile.saveProfile(response.user);
			LoginData.saveLoginDataInstance(response);
			Analytics.reportFacebookEvent("fb_mobile_complete_registration");

			if (response.hasAgreement && !response.user.agreementAccepted) {
				ActivityNavigator.startActivity(getActivity(), AgreementActivity.class, true);
			} else {
				ActivityNavigator.startActivity(getActivity(), MainActivity.class, true);
			}
		}

		@Override
		public void onError(String message, String description) {
			Analytics.reportFailure("First login", description);

			SnackbarHelper.showIndefiniteText(getView(), message);
			showContent();
		}
	};

	@OnClick(AppResources.IdRes.google_button)
	void onLoginClick() {
		showProgress();

		// The typed text goes into the "ref" entry unchecked and untrimmed, even when blank. The
		// tracking parameters are then added to the same map.
		Map<String, String> loginQuery = new HashMap<>();
		loginQuery.put("ref", refCodeEditText.getText().toString());

		FreeLootApi
				.getApi()
				.login(new DeviceInfo(getActivity()), FreeLootApi.addTrackingParams(loginQuery))
				.enqueue(loginCallback);
	}

	/**
	 * Resets to the content view, so coming back to this screen does not leave the progress bar up
	 * from an earlier attempt.
	 */
	@Override
	public void onResume() {
		super.onResume();
		showContent();
	}

	/**
	 * Same login request as onLoginClick but with no "ref" entry, so only the tracking parameters
	 * are sent.
	 */
	@OnClick(AppResources.IdRes.skip_button)
	void onSkipClick() {
		showProgress();

		FreeLootApi
				.getApi()
				.login(new DeviceInfo(getActivity()), FreeLootApi.addTrackingParams(new HashMap<String, String>()))
				.enqueue(loginCallback);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * showContent and showProgress switch the same two views in opposite ways, so exactly one of
	 * content and progress bar is visible.
	 */
	private void showContent() {
		contentLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	private void showProgress() {
		contentLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}
}
