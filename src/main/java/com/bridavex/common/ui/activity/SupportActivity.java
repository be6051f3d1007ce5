/*
 * Shows the support screen on its own, with the fragment marked as banned before it is added as
 * the activity's content.
 */
package com.bridavex.common.ui.activity;

import com.bridavex.common.R;
import com.bridavex.common.ui.fragment.SupportFragment;
import com.bridavex.common.util.FragmentNavigator;

public class SupportActivity extends BaseActivity {
	@Override
	public int getLayoutId() {
		return R.layout.activity_support;
	}

	@Override
	public void setupViews() {
		SupportFragment fragment = new SupportFragment();
		fragment.setBanned(true);
		FragmentNavigator.addFragment(this, fragment);
	}
}
