/*
 * Shows the intro pictures in a swipeable pager, with one nested page fragment per drawable, and
 * opens LoginFragment through FragmentNavigator when the start button is tapped.
 */
package com.bridavex.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bridavex.common.R;
import com.bridavex.common.util.Analytics;
import com.bridavex.common.util.FragmentNavigator;

/**
 * First-start pages, one picture each, with a button on to the login form.
 */
public class IntroFragment extends BaseFragment {

    /**
     * The page count is the length of this array, so adding or removing a drawable here changes
     * the number of pages.
     */
    private static final int[] PAGE_IMAGES = {
            R.drawable.intro_page_1,
            R.drawable.intro_page_2,
            R.drawable.intro_page_3
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intro;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pages are nested fragments, so they live in the child fragment manager.
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.intro_view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The pager asks only for positions below getCount, so the index stays in range;
                // for example, three images give positions 0 to 2.
                return ScreenSlidePageFragment.newInstance(PAGE_IMAGES[position]);
            }

            @Override
            public int getCount() {
                return PAGE_IMAGES.length;
            }
        });

        view.findViewById(R.id.intro_start_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.reportClick("intro start");
                FragmentNavigator.replaceFragment(getActivity(), new LoginFragment());
            }
        });
    }
}
