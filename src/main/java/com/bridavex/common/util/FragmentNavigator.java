package com.bridavex.common.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.bridavex.common.AppResources;

public class FragmentNavigator {
    /**
     * Shows a fragment in the fragment container with slide animations
     * and adds it to the back stack.
     */
    public static void replaceFragment(FragmentActivity activity, Fragment newFragment) {
        // Skips the transaction when a fragment of the same class is already on top, so repeated
        // taps do not stack duplicates.
        if (isTopFragment(activity, newFragment)) {
            return;
        }

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        int containerId = AppResources.IdRes.fragments_container;

        // Enter and exit animations first, then the pair used when the entry is popped.
        transaction.setCustomAnimations(AppResources.AnimRes.slide_in_right, AppResources.AnimRes.slide_out_left,
                                        AppResources.AnimRes.slide_in_left, AppResources.AnimRes.slide_out_right);

        transaction.replace(containerId, newFragment);

        // The back stack name is the class's canonical name; isTopFragment compares against
        // exactly this name.
        transaction.addToBackStack(newFragment.getClass().getCanonicalName());
        transaction.commit();
    }

    /**
     * Shows a fragment in the fragment container without animations
     * and adds it to the back stack.
     */
    public static void addFragment(FragmentActivity activity, Fragment fragment) {
        if (isTopFragment(activity, fragment)) {
            return;
        }

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // No custom animations are set here, unlike replaceFragment.
        transaction.replace(AppResources.IdRes.fragments_container, fragment);
        transaction.addToBackStack(fragment.getClass().getCanonicalName());
        transaction.commit();
    }

    /**
     * Compares the fragment's class name with the name of the topmost back stack entry.
     */
    public static boolean isTopFragment(FragmentActivity activity, Fragment fragment) {
        // A null activity counts as not on top.
        if (activity == null) {
            return false;
        }

        // Index of the top entry of the support back stack; -1 means the back stack is empty.
        int count = activity.getSupportFragmentManager().getBackStackEntryCount() - 1;

        if (count != -1) {
            String foundFragmentTag = activity.getSupportFragmentManager().getBackStackEntryAt(count).getName();
            String currentFragmentTag = fragment.getClass().getCanonicalName();

            if (foundFragmentTag.equals(currentFragmentTag)) {
                return true;
            }
        }

        return false;
    }
}
