// Stand-in for the Facebook SDK's LoginManager (the real SDK logs in through the Facebook app and
// servers). Logs in by the name typed into StandInLoginActivity.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;
import java.util.Date;

public class LoginManager {
    // The real SDK's login request code (0xface); the support library allows 16 bits.
    private static final int REQUEST_CODE = 0xface;
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;
    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The permissions argument is ignored in this stub, unlike the Facebook SDK, which asks the
     * user to grant the listed read permissions; here the login only opens StandInLoginActivity
     * for a typed name.
     */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), StandInLoginActivity.class), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String name = resultCode == Activity.RESULT_OK && data != null
                        ? data.getStringExtra(StandInLoginActivity.EXTRA_NAME) : null;
                if (name == null || name.trim().isEmpty()) {
                    callback.onCancel();
                    return;
                }
                name = name.trim();
                AccessToken accessToken = new AccessToken("facebook-token:" + name,
                        new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS));
                AccessToken.setCurrentAccessToken(accessToken);
                int space = name.indexOf(' ');
                Profile.setCurrentProfile(space < 0 ? new Profile(name, null)
                        : new Profile(name.substring(0, space), name.substring(space + 1).trim()));
                callback.onSuccess(new LoginResult(accessToken));
            }
        });
    }
}
