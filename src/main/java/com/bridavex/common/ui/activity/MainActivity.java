/*
 * Hosts MainFragment and puts the coin balance in the action bar, using a bold, centred text view
 * that onCreateOptionsMenu builds from the saved profile. While started it listens on the event
 * bus: balance events refresh that view, a ban closes the screen and opens support, and an expired
 * session closes it and logs out. On create it compares the build's version code with the server's
 * current client version and offers an update through a snackbar. Analytics is told of resume and
 * pause, and Tapjoy of start and stop.
 */
package com.bridavex.common.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.joanzapata.iconify.widget.IconTextView;
import com.bridavex.common.R;
import com.bridavex.common.events.BannedEvent;
import com.bridavex.common.events.LongWrapper;
import com.bridavex.common.events.SessionExpiredEvent;
import com.bridavex.common.models.LoginData;
import com.bridavex.common.models.UserProfile;
import com.bridavex.common.ui.fragment.MainFragment;
import com.bridavex.common.util.Analytics;
import com.bridavex.common.util.BuildConfigReader;
import com.bridavex.common.util.DialogHelper;
import com.bridavex.common.util.EventBusHelper;
import com.bridavex.common.util.FragmentNavigator;
import com.bridavex.common.util.UiUtils;
import com.tapjoy.Tapjoy;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {
	private IconTextView balanceTextView;

	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	public void setupViews() {
		FragmentNavigator.addFragment(this, new MainFragment());
	}

	/**
	 * Skipped until onCreateOptionsMenu has created balanceTextView, which then shows the saved
	 * profile balance.
	 */
	@Subscribe
	public void onBalanceChanged(LongWrapper event) {
		if (balanceTextView != null) {
			balanceTextView.setText(DialogHelper.formatCoins(event.value));
		}
	}

	@Subscribe
	public void onBannedEvent(BannedEvent event) {
		finish();
		DialogHelper.openSupport();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so BaseActivity has already set the layout and
		// R.id.main_layout can be found for the snackbar.
		checkClientVersion();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// A new view is built each time the menu is created, and the field then points to the
		// newest one, which the balance handler updates.
		balanceTextView = new IconTextView(this);
		UserProfile profile = UserProfile.getInstance();
		balanceTextView.setText(DialogHelper.formatCoins(profile.balance));
		int padding = UiUtils.dpToPx(8);
		balanceTextView.setTextColor(getResources().getColor(R.color.white));
		balanceTextView.setPadding(padding, padding, padding * 2, padding);
		// The text size is in pixels, which matches the value from dpToPx.
		balanceTextView.setGravity(Gravity.CENTER);
		balanceTextView.setTypeface(null, Typeface.BOLD);
		balanceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(18));
		Analytics.reportEvent("Open main activity");
		// Item id 100 in group 0 with order 1. SHOW_AS_ACTION_ALWAYS keeps the balance in the bar
		// instead of the overflow menu, and returning true makes the menu show.
		menu.add(0, 100, 1, R.string.coins).setActionView(balanceTextView).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.pauseActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.resumeActivity(this);
	}

	@Subscribe
	public void onSessionExpired(SessionExpiredEvent event) {
		finish();
		DialogHelper.logout(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Tapjoy.onActivityStart(this);
		EventBusHelper.register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Tapjoy.onActivityStop(this);
		EventBusHelper.unregister(this);
	}

	// Offers an update when the server reports a newer client version
	private void checkClientVersion() {
		int versionCode = BuildConfigReader.getVersionCode();
		LoginData loginData = LoginData.getInstance();
		// A null server version skips the check. Otherwise the update is offered only when the
		// installed code is strictly lower: 41 against 42 shows the snackbar, while 42 against 42
		// does not.
		if (loginData.currentClientVersion != null && versionCode < loginData.currentClientVersion) {
			// The snackbar stays on screen for 10000 ms, which is ten seconds.
			Snackbar.make(findViewById(R.id.main_layout), R.string.there_is_new_version, 10000).setAction(R.string.update, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Analytics.reportClick("update app");
					// The update URL is read when the user taps, not when the snackbar is built.
					String url = LoginData.getInstance().appUrl;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
			}).setActionTextColor(getResources().getColor(R.color.main_blue)).show();
		}
	}
}
