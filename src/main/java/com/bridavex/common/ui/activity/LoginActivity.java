/*
 * Entry screen before login. It hides the action bar and shows the intro fragment on the first
 * launch and the login fragment after that. While started it listens on the event bus, and a ban
 * event closes it and opens support.
 */
package com.bridavex.common.ui.activity;

import com.bridavex.common.R;
import com.bridavex.common.events.BannedEvent;
import com.bridavex.common.ui.fragment.IntroFragment;
import com.bridavex.common.ui.fragment.LoginFragment;
import com.bridavex.common.util.DialogHelper;
import com.bridavex.common.util.EventBusHelper;
import com.bridavex.common.util.FragmentNavigator;
import com.bridavex.common.util.Prefs;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {
	@Override
	public int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	public void setupViews() {
		getSupportActionBar().hide();
		if (Prefs.getBoolean("intro_watched")) {
			FragmentNavigator.addFragment(this, new LoginFragment());
		} else {
			// The flag is set before the intro is shown, so the intro appears only once even if
			// the user leaves it early.
			Prefs.putBoolean("intro_watched", true);
			FragmentNavigator.addFragment(this, new IntroFragment());
		}
	}

	@Subscribe
	public void onBannedEvent(BannedEvent event) {
		finish();
		DialogHelper.openSupport();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This is paired with the unregister in onStop, so the subscription follows the started
		// state.
		EventBusHelper.register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBusHelper.unregister(this);
	}
}
