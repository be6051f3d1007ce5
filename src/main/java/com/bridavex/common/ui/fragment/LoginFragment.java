/*
 * Signs the user in with Google or Facebook and exchanges the provider token for an app session.
 * Both providers end in authenticate, which gets a GCM token inside a UiUtils task and sends the
 * auth request. From there, sessionCallback saves the session and requests the profile,
 * profileCallback stores it and sends the device login, and loginCallback opens the agreement or
 * main activity. The chosen provider is stored under "login_type", which onViewCreated uses to
 * restart that provider on the next start. Errors from the three callbacks show the login form
 * again, except a user-not-found profile error, which opens RefCodeFragment.
 */
package com.bridavex.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.iid.InstanceID;
import com.bridavex.common.AppResources;
import com.bridavex.common.api.ApiCallback;
import com.bridavex.common.api.FreeLootApi;
import com.bridavex.common.models.AuthRequest;
import com.bridavex.common.models.AuthRequestWrapper;
import com.bridavex.common.models.DeviceInfo;
import com.bridavex.common.models.LoginData;
import com.bridavex.common.models.ResponseException;
import com.bridavex.common.models.Session;
import com.bridavex.common.models.UserProfile;
import com.bridavex.common.ui.activity.AgreementActivity;
import com.bridavex.common.ui.activity.MainActivity;
import com.bridavex.common.util.ActivityNavigator;
import com.bridavex.common.util.Analytics;
import com.bridavex.common.util.FragmentNavigator;
import com.bridavex.common.util.Prefs;
import com.bridavex.common.util.SnackbarHelper;
import com.bridavex.common.util.UiUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public class LoginFragment extends BaseFragment implements GoogleApiClient.OnConnectionFailedListener{
    @BindView(AppResources.IdRes.content_layout)
    View contentLayout;
    @BindView(AppResources.IdRes.progress_bar)
    View progressBar;

    /**
     * Set from the last successful Google sign-in; only its display name and id token are read.
     */
    private GoogleSignInAccount googleAccount;
    private GoogleSignInOptions googleSignInOptions;
    /**
     * Set by authenticate. When fetching the token throws, the request is sent with null instead,
     * and this field keeps its earlier value.
     */
    private String gcmToken;
    /**
     * Built and connected in onViewCreated. Both the sign-out and startGoogleSignIn need it.
     */
    private GoogleApiClient googleApiClient;

    /**
     * onActivityResult forwards every result to this manager, so it must be created before any
     * activity result arrives.
     */
    private CallbackManager callbackManager;

    /**
     * Used when the Facebook profile is not yet loaded at login success. The tracker stops itself
     * after one change, and loginCallback or a later login success also stops it.
     */
    private ProfileTracker profileTracker;

    /**
     * Stores a name under "google_name", also for Facebook profiles. If getFirstName() and
     * getLastName() are both
     * non-null they are joined with a space, e.g. "A" and "B" give "A B". If only one is set, that
     * one is used; if neither, "Unknown". A null profile stores "".
     */
    private void updateGoogleName(Profile profile) {
        Prefs.putString("google_name", profile != null ?
                profile.getFirstName() != null && profile.getLastName() != null ? profile.getFirstName() + " " + profile.getLastName():
                        profile.getFirstName() != null ? profile.getFirstName(): profile.getLastName() != null ? profile.getLastName(): "Unknown" :
                        "");
    }

    /**
     * On success, stores the account's display name and calls authenticate with its id token. On
     * failure, shows a snackbar, reports the status and returns to the form. A null result only
     * reports and shows the snackbar, leaving the view as it is.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {
        if (result == null) {
            Analytics.reportFailure("Google login", "result is null");
            SnackbarHelper.showIndefiniteSnackbar(getView(), AppResources.StringRes.google_login_failed);
            return;
        }
        // The failure report is built from result.getStatus() pieces, with fallbacks when they are null.
        if (result.isSuccess()) {
            googleAccount = result.getSignInAccount();
            Prefs.putString("google_name", googleAccount.getDisplayName());
            authenticate("google", googleAccount.getIdToken());
        } else {
            SnackbarHelper.showIndefiniteSnackbar(getView(), AppResources.StringRes.google_login_failed);
            if (result.getStatus() != null) {
                if (result.getStatus().getStatusMessage() != null) {
                    Analytics.reportFailure("Google login", result.getStatus().getStatusMessage() + " " + result.getStatus().getStatusCode());
                } else {
                    Analytics.reportFailure("Google login", String.valueOf(result.getStatus().getStatusCode()));
                }
            } else {
                Analytics.reportFailure("Google login", "Unknown issue");
            }
            showLoginForm();
        }
    }

    /**
     * Shows loading, then in a UiUtils task gets a GCM token and posts the provider token to the
     * auth endpoint. Facebook tokens are wrapped in an AuthRequest; any other loginType is sent as
     * a token pair. onError reports the exception and sends the same request with a null GCM
     * token, so sign-in continues without one.
     */
    private void authenticate(final String loginType, final String token) {
        showLoading();
        UiUtils.post(new UiUtils.SafeTask() {
            @Override
            public void execute() throws IOException {
                InstanceID instanceID = InstanceID.getInstance(FacebookSdk.getApplicationContext());
                gcmToken = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM");
                if (loginType.equals("facebook")) {
                    AuthRequest authRequest = AuthRequest.createFacebookRequest(token, gcmToken);
                    FreeLootApi.getApi().auth(new AuthRequestWrapper(authRequest)).enqueue(sessionCallback);
                    // The type is saved right after enqueueing, before the server answers.
                    // sessionCallback.onError clears it, so a rejected provider is not restarted
                    // on the next launch.
                    Prefs.putString("login_type", "facebook");
                } else {
                    FreeLootApi.getApi().auth(token, gcmToken).enqueue(sessionCallback);
                    Prefs.putString("login_type", "google");
                }
            }

            @Override
            public void onError(Exception e) {
                Analytics.reportException(e);
                if (loginType.equals("facebook")) {
                    AuthRequest authRequest = AuthRequest.createFacebookRequest(token, null);
                    FreeLootApi.getApi().auth(new AuthRequestWrapper(authRequest)).enqueue(sessionCallback);
                    Prefs.putString("login_type", "facebook");
                } else {
                    FreeLootApi.getApi().auth(token, null).enqueue(sessionCallback);
                    Prefs.putString("login_type", "google");
                }
            }
        });
    }

    /**
     * Only called with a non-null value, because a switch on a null String throws. Any stored
     * value other than the two providers just shows the login form.
     */
    private void resumeLogin(String method) {
        switch (method) {
            case "google":
                startGoogleSignIn();
                break;
            case "facebook":
                startFacebookLogin();
                break;
            default:
                showLoginForm();
        }
    }

    private void startGoogleSignIn() {
        // Request code 0 is the value onActivityResult checks to parse the returned intent as a
        // Google sign-in result.
        startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), 0);
    }

    private void startFacebookLogin() {
        // A fresh login with only public_profile is started when AccessToken.getCurrentAccessToken()
        // is null or isExpired() is true. Otherwise the existing token's getToken() is sent straight
        // to authenticate.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null || accessToken.isExpired()) {
            // Passing the fragment sends the login activity's result to this fragment's
            // onActivityResult. From there it is forwarded to callbackManager and the callback
            // registered in setupFacebookLogin.
            LoginManager.getInstance().logInWithReadPermissions(this, Collections.singleton("public_profile"));
        } else {
            authenticate("facebook", accessToken.getToken());
        }
    }

    /**
     * Requests an id token plus email and profile, because handleGoogleSignInResult sends
     * getIdToken to the server and stores the display name. Connection failures arrive in
     * onConnectionFailed.
     */
    private void setupGoogleClient() {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com").requestEmail().requestProfile();
        googleSignInOptions = builder.build();
        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                .build();
        googleApiClient.connect();
    }

    private void setupFacebookLogin() {
        // On success, the name is stored from the current profile or, if that is not loaded yet,
        // from a ProfileTracker. authenticate starts at once with the result's token, without
        // waiting for the name.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                // Cancel and error only show a message and do not call showLoginForm, so the view
                // stays as it was.
                SnackbarHelper.showIndefiniteText(getView(), "Login Cancel");
            }

            @Override
            public void onError(FacebookException error) {
                Analytics.reportException(error);
                SnackbarHelper.showIndefiniteText(getView(), "Login Failed");
            }

            @Override
            public void onSuccess(LoginResult result) {
                SnackbarHelper.showIndefiniteText(getView(), "Login Success");
                Profile profile = Profile.getCurrentProfile();
                if (profile != null) {
                    updateGoogleName(profile);
                } else {
                    // Any earlier tracker is stopped first, so only one tracker writes the name.
                    if (profileTracker != null) {
                        profileTracker.stopTracking();
                    }
                    profileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                            updateGoogleName(currentProfile);
                            // The tracker stops after its first profile change, so it stores one
                            // name per login.
                            profileTracker.stopTracking();
                        }
                    };
                }
                authenticate("facebook", result.getAccessToken().getToken());
            }
        });
    }

    private void showLoginForm() {
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void showLoading() {
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {

    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_login;
    }

    /**
     * Results with request code 0 are parsed as Google sign-in. Every result is also passed to
     * callbackManager so the Facebook login callback can receive its result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        }
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Returns to the form, including when onViewCreated had switched to loading to restart a
        // stored login.
        Analytics.reportFailure("Google connect", connectionResult.getErrorMessage());
        showLoginForm();
    }

    @OnClick(AppResources.IdRes.facebook_button)
    void onFacebookLoginClick() {
        Analytics.reportEvent("Login with facebook");
        // Logging out clears the current token, so startFacebookLogin opens a fresh login instead
        // of reusing the old token.
        LoginManager.getInstance().logOut();
        startFacebookLogin();
    }

    @OnClick(AppResources.IdRes.google_button)
    void onGoogleLoginClick() {
        Analytics.reportEvent("Login with google");
        try {
            // The sign-in starts from the sign-out callback whatever status it returns. It also
            // starts directly if signOut throws.
            Auth.GoogleSignInApi.signOut(googleApiClient)
                    .setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            startGoogleSignIn();
                        }
                    });

        } catch (Exception e) {
            startGoogleSignIn();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Saves the session before requesting the profile; if the save fails, the chain stops at the
     * login form.
     */
    private ApiCallback<Session> sessionCallback = new ApiCallback<Session>(this) {
        @Override
        public void onSuccess(Session session) {
            try {
                Session.saveSession(session);
            } catch (IOException e) {
                showLoginForm();
                Analytics.reportException(e);
                return;
            }
            Analytics.reportEvent("Google auth success");
            FreeLootApi.getApi().profile().enqueue(profileCallback);
        }

        @Override
        public void onError(String message, String code) {
            // Clears the stored provider, so the next start shows the form instead of retrying.
            Prefs.putString("login_type", null);
            showLoginForm();
            Analytics.reportFailure("Google auth", code);
            SnackbarHelper.showIndefiniteText(getView(), message);
        }
    };

    /**
     * Stores the user and login data, then sends the device login with DeviceInfo for the activity
     * and tracking parameters added to an empty map.
     */
    private ApiCallback<LoginData> profileCallback = new ApiCallback<LoginData>(this) {
        @Override
        public void onSuccess(LoginData data) {
            Analytics.reportEvent("Start profile success");
            UserProfile.saveProfile(data.user);
            LoginData.saveLoginDataInstance(data);
            FreeLootApi.getApi().login(new DeviceInfo(getActivity()),
                    FreeLootApi.addTrackingParams(new HashMap()))
                    .enqueue(loginCallback);
        }

        @Override
        public void onError(String message, String code) {
            Analytics.reportFailure("Start profile", code);
            // code may be null, so it is checked before the comparison. USER_NOT_FOUND_EXCEPTION
            // leads to RefCodeFragment instead of the form.
            if (code != null && code.equals(ResponseException.USER_NOT_FOUND_EXCEPTION)) {
                FragmentNavigator.replaceFragment(getActivity(), new RefCodeFragment());
            } else {
                showLoginForm();
                SnackbarHelper.showIndefiniteText(getView(), message);
            }
        }
    };

    /**
     * The last step of the chain. It stops any pending tracker, stores the user and login data
     * again, and picks the next activity. For example, hasAgreement true with agreementAccepted
     * false opens AgreementActivity, while hasAgreement false opens MainActivity whatever the
     * user's flag is.
     */
    private ApiCallback<LoginData> loginCallback = new ApiCallback<LoginData>(this) {

        @Override
        public void onSuccess(LoginData data) {
            if (profileTracker != null) {
                profileTracker.stopTracking();
            }
            Analytics.reportEvent("Start login success");
            UserProfile.saveProfile(data.user);
            LoginData.saveLoginDataInstance(data);
            if (data.hasAgreement && !data.user.agreementAccepted) {
                ActivityNavigator.startActivity(getActivity(), AgreementActivity.class, true);
            } else {
                ActivityNavigator.startActivity(getActivity(), MainActivity.class, true);
            }
        }

        @Override
        public void onError(String message, String code) {
            Analytics.reportFailure("Start login", code);
            showLoginForm();
            SnackbarHelper.showIndefiniteText(getView(), message);
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupGoogleClient();
        setupFacebookLogin();
        String loginMethod = Prefs.getString("login_type");
        if (loginMethod != null) {
            showLoading();
            resumeLogin(loginMethod);
        } else {
            showLoginForm();
        }
    }
}
