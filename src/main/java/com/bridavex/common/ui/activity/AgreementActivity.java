/*
 * Shows the server's trade agreement page in a WebView and lets the user accept or decline it.
 * Accepting calls the API. On success it sets RESULT_OK, opens MainActivity and finishes. On error
 * it turns the button back on and shows the server's message. An intent extra "hideButtons" hides
 * the button block and shows an up arrow, which turns the screen into a read-only view.
 */
package com.bridavex.common.ui.activity;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridavex.common.R;
import com.bridavex.common.api.ApiCallback;
import com.bridavex.common.api.FreeLootApi;
import com.bridavex.common.models.BaseApiModel;
import com.bridavex.common.util.ActivityNavigator;
import com.bridavex.common.util.Analytics;

public class AgreementActivity extends BaseActivity {
	@BindView(R.id.web_view)
	WebView webView;
	@BindView(R.id.accept_button)
	Button acceptButton;

	@Override
	public int getLayoutId() {
		return R.layout.activity_agreement;
	}

	@Override
	public void setupViews() {
		// The page URL is the API base URL with the agreement path added, so it follows whichever
		// base the API uses.
		String url = FreeLootApi.baseUrl + "steam-trade/agreement";
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		// The extra defaults to false, so the buttons show unless the caller asks to hide them.
		if (getIntent().getBooleanExtra("hideButtons", false)) {
			View buttonLayout = findViewById(R.id.button_block);
			buttonLayout.setVisibility(View.GONE);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		getSupportActionBar().setTitle(R.string.agreement_title);
	}

	@OnClick(R.id.accept_button)
	void onAccept() {
		// The button is disabled while the request runs so repeated taps cannot send several
		// accept calls; both callbacks turn it back on.
		acceptButton.setEnabled(false);
		FreeLootApi.getApi().acceptAgreement().enqueue(new ApiCallback<BaseApiModel>() {
			@Override
			public void onSuccess(BaseApiModel model) {
				acceptButton.setEnabled(true);
				Analytics.reportEvent("Agreement Accept");
				setResult(Activity.RESULT_OK);
				ActivityNavigator.startActivity(AgreementActivity.this, MainActivity.class, true);
				AgreementActivity.this.finish();
			}

			@Override
			public void onError(String message, String errorCode) {
				acceptButton.setEnabled(true);
				Analytics.reportFailure("Agreement Error", errorCode);
				Toast.makeText(AgreementActivity.this, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back first walks the WebView's page history and leaves the screen only when there is no
		// earlier page.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@OnClick(R.id.decline_button)
	void onDecline() {
		Analytics.reportEvent("Agreement Decline");
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		if (item.getItemId() == android.R.id.home) {
			// Up goes to onBackPressed here instead of BaseActivity's fragment pop, so it also
			// steps back through the page history.
			onBackPressed();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
