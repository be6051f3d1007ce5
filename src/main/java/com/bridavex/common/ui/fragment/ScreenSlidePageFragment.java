package com.bridavex.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bridavex.common.AppResources;

/**
 * Intro page showing one image. The image id must be set before the fragment is added; it is kept
 * in the arguments, so a recreated page shows it again.
 */
public class ScreenSlidePageFragment extends BaseFragment {

	public static Fragment newInstance(int imageResId) {
		ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
		fragment.setImageResId(imageResId);
		return fragment;
	}

	public void setImageResId(int imageResId) {
		this.imageResId = imageResId;
		Bundle arguments = new Bundle();
		arguments.putInt("imageResId", imageResId);
		setArguments(arguments);
	}

	@BindView(AppResources.IdRes.phone_image_view)
	ImageView phoneImageView;

	private int imageResId;

	/**
	 * Leaves the action bar untouched for intro pages.
	 */
	@Override
	protected void setupActionBar(android.support.v7.app.ActionBar ab) {

	}

	@Override
	protected int getLayoutId() {
		return AppResources.LayoutRes.fragment_intro_page;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getArguments() != null) {
			imageResId = getArguments().getInt("imageResId");
		}

		// An id of 0 means none was set, so the launcher icon is shown instead.
		if (imageResId != 0) {
			phoneImageView.setImageResource(imageResId);
		} else {
			phoneImageView.setImageResource(AppResources.DrawableRes.ic_launcher);
		}
	}
}
