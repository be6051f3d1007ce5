/*
 * Shows the signed-in user's referral code and the amount gained from referrals, and lets the user
 * copy or share the code. onViewCreated fills both text views from the UserProfile and LoginData
 * singletons. Both click handlers read the code back from refCodeTextView, so they rely on
 * onViewCreated having set it.
 */
package com.bridavex.common.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridavex.common.AppResources;
import com.bridavex.common.models.LoginData;
import com.bridavex.common.models.UserProfile;
import com.bridavex.common.util.Analytics;
import com.bridavex.common.util.SnackbarHelper;

public class InviteFragment extends BaseFragment {
    /**
     * The ids are the ones InviteFragment_ViewBinding binds.
     */
    @BindView(AppResources.IdRes.refcode_text_view)
    TextView refCodeTextView;
    @BindView(AppResources.IdRes.gained_ref_text_view)
    TextView gainedRefTextView;

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(AppResources.StringRes.invite);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_invite;
    }

    @OnClick(AppResources.IdRes.copy_button)
    void onCopyClick() {
        Analytics.reportClick("copy invite code");
        // The code is taken from the text view, so the copied value matches what is on screen;
        // "RefCode" is only the clip's label.
        ClipData clip = ClipData.newPlainText("RefCode", refCodeTextView.getText().toString());
        ClipboardManager cm = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(clip);
        SnackbarHelper.showIndefiniteSnackbar(getView(), AppResources.StringRes.copied);
    }

    @OnClick(AppResources.IdRes.share_button)
    void onShareClick() {
        Analytics.reportClick("share invite code");
        // This is an implicit ACTION_SEND intent with type text/plain, so the system offers the
        // apps that accept shared text. The code is sent after a fixed prefix.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Smltr referral code : " + refCodeTextView.getText().toString());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The user id is what is shown and shared as the referral code.
        refCodeTextView.setText(UserProfile.getInstance().userId);
        // gainedRef is passed as the format argument of the gained_from_refs string resource.
        gainedRefTextView.setText(getString(AppResources.StringRes.gained_from_refs,
                LoginData.getInstance().gainedRef));
    }
}
