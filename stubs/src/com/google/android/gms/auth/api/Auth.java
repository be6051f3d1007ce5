// Stand-in for Google Play services' Auth entry point: the real library signs in through the
// Google Play services app and Google's servers. This one opens StandInSignInActivity instead.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.StandInSignInActivity;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Opens StandInSignInActivity instead of the real account picker; signOut calls its callback at
 * once with code 0.
 */
public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<GoogleSignInOptions>();

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(client.getContext(), StandInSignInActivity.class);
        }

        @Override
        public PendingResult<Status> signOut(GoogleApiClient client) {
            return new PendingResult<Status>() {
                @Override
                public void setResultCallback(ResultCallback<? super Status> callback) {
                    callback.onResult(new Status(0, null));
                }
            };
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String email = data != null ? data.getStringExtra(StandInSignInActivity.EXTRA_EMAIL) : null;
            if (email == null) {
                return new GoogleSignInResult(null, new Status(12501, "Sign-in cancelled"));
            }
            email = email.trim();
            if (email.isEmpty()) {
                return new GoogleSignInResult(null, new Status(12500, "No e-mail typed"));
            }
            int at = email.indexOf('@');
            GoogleSignInAccount account = new GoogleSignInAccount(at > 0 ? email.substring(0, at) : email,
                    "google-id-token:" + email);
            return new GoogleSignInResult(account, new Status(0, null));
        }
    };

    private Auth() {
    }
}
