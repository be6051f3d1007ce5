/*
 * Base class for the app's activities. onCreate sets the layout from getLayoutId, binds the
 * annotated views, and then calls setupViews, so subclasses can use their bound fields there. Back
 * and the up button both act on the fragment back stack.
 */
package com.bridavex.common.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {
	public abstract int getLayoutId();

	public abstract void setupViews();

	@Override
	public void onBackPressed() {
		// When getSupportFragmentManager().getBackStackEntryCount() returns 1, the activity finishes
		// before the default back handling runs.
		if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
			finish();
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			case android.R.id.home:
				// Up pops one fragment instead of leaving the activity.
				getSupportFragmentManager().popBackStack();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	private void initialize() {
		// The order matters: binding needs the inflated layout, and setupViews needs the bound
		// fields.
		setContentView(getLayoutId());
		bindViews();
		setupViews();
	}

	private void bindViews() {
		ButterKnife.bind(this);
	}
}
