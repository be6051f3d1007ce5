/*
 * Covers the login screen under Robolectric: the intro on first start, Google and Facebook
 * sign-in, the referral code form for unknown users, the agreement detour, resuming a stored login
 * type, and logout on session expiry in the main screen. Sign-in is completed by delivering a
 * result to the activity the screen started for a result. The screen then runs auth, profile and
 * login against MockWebServer answers consumed in queue order. Each test therefore queues its
 * answers before delivering the result and reads the recorded requests back in that same order.
 */
package com.bridavex.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bridavex.common.AppTestCase;
import com.bridavex.common.R;
import com.bridavex.common.ui.activity.AgreementActivity;
import com.bridavex.common.ui.activity.LoginActivity;
import com.bridavex.common.ui.activity.MainActivity;
import com.bridavex.common.ui.fragment.IntroFragment;
import com.bridavex.common.ui.fragment.LoginFragment;
import com.bridavex.common.ui.fragment.RefCodeFragment;
import com.bridavex.common.ui.fragment.ScreenSlidePageFragment;
import com.bridavex.common.util.Prefs;
import com.facebook.AccessToken;
import com.facebook.login.StandInLoginActivity;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.auth.api.signin.StandInSignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {
    @Test
    public void googleSignInRunsAuthProfileLoginThenOpensMain() throws Exception {
        // Skips the intro so that the login form with its Google button is on top.
        Prefs.putBoolean("intro_watched", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.google_button).performClick();
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(StandInSignInActivity.class.getName(), signIn.intent.getComponent().getClassName());

        // Drains the plain started activities so that the next one read is the one started after
        // sign-in.
        while (shadow.getNextStartedActivity() != null) { }
        // Answers for auth, profile and login, consumed in that order.
        enqueue(200, "{\"sessionId\":\"s1\"}");
        enqueue(200, "{\"user\":{\"id\":\"7\",\"userId\":\"7\",\"balance\":5000}}");
        enqueue(200, "{\"user\":{\"id\":\"7\",\"userId\":\"7\",\"balance\":5000}}");
        Intent result = new Intent().putExtra(StandInSignInActivity.EXTRA_EMAIL, "ann@mail.example");
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, result);
        waitFor(activity::isFinishing);

        RecordedRequest auth = server.takeRequest(1, TimeUnit.SECONDS);
        // The account from the sign-in result appears, URL-encoded, at the start of the id_token
        // sent to auth; only that prefix is checked.
        assertTrue(auth.getPath(), auth.getPath().startsWith("/steam-trade/auth?id_token=google-id-token%3Aann%40mail.example"));
        assertEquals("/steam-trade/profile?id_token=s1", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertTrue(server.takeRequest(1, TimeUnit.SECONDS).getPath().startsWith("/steam-trade/login"));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The login type is remembered for the next start.
        assertEquals("google", Prefs.getString("login_type"));
    }

    /**
     * User body used as both the profile answer and the login answer.
     */
    private static final String USER = "{\"user\":{\"id\":\"7\",\"userId\":\"7\",\"balance\":5000}}";

    @Test
    public void firstStartShowsIntroPagesThenLoginAndLaterStartsGoStraightToLogin() throws Exception {
        // No intro_watched flag is set here, so the first screen is the intro.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(R.drawable.intro_page_1, firstIntroImage(controller.get()));
        // Recreated, the screen puts the login form over the restored intro, whose page shows its image again.
        LoginActivity activity = controller.recreate().get();
        // Popping the back stack leaves the restored intro on top.
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(R.drawable.intro_page_1, firstIntroImage(activity));
        // Tapping start swaps the intro for the login form once queued main-looper work has run.
        activity.findViewById(R.id.intro_start_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(activity) instanceof LoginFragment);
        // A fresh screen built afterwards opens directly on the login form.
        assertTrue(top(Robolectric.buildActivity(LoginActivity.class).setup().get()) instanceof LoginFragment);
    }

    /**
     * Reads the drawable resource behind the first intro page's image, asserting along the way
     * that the intro and its page fragment are where expected.
     */
    private static int firstIntroImage(LoginActivity activity) {
        Fragment intro = top(activity);
        assertTrue(intro instanceof IntroFragment);
        Fragment page = intro.getChildFragmentManager().getFragments().get(0);
        assertTrue(page instanceof ScreenSlidePageFragment);
        ImageView image = (ImageView) page.getView().findViewById(R.id.phone_image_view);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void googleSignInOpensAgreementWhenNotAccepted() throws Exception {
        LoginActivity activity = loginScreen();
        // Auth, profile, and a login answer with an unaccepted agreement, which sends the user to
        // AgreementActivity instead of main.
        googleSignIn(activity, "{\"sessionId\":\"s1\"}", USER,
                "{\"hasAgreement\":true,\"user\":{\"id\":\"7\",\"agreementAccepted\":false}}");
        waitFor(activity::isFinishing);
        assertEquals(AgreementActivity.class.getName(), started(activity));
    }

    /** An unknown user gets the referral code form, which logs in with or without a code. */
    @Test
    public void unknownUserLogsInFromRefCodeFormWithTypedCodeOrSkip() throws Exception {
        LoginActivity activity = loginScreen();
        // The profile call reports USER_NOT_FOUND, which brings up the referral code form.
        googleSignIn(activity, "{\"sessionId\":\"s1\"}", "{\"exception\":{\"type\":\"USER_NOT_FOUND\"}}");
        waitFor(() -> top(activity) instanceof RefCodeFragment);
        // Consumes the auth and profile requests so that the next takeRequest returns the login
        // call.
        server.takeRequest(1, TimeUnit.SECONDS);
        server.takeRequest(1, TimeUnit.SECONDS);

        View content = activity.findViewById(R.id.content_layout);
        ((EditText) activity.findViewById(R.id.refcode_edit_text)).setText("FRIEND1");
        // A failing login shows the hidden content again; the typed code goes out as ref ahead of
        // id_token.
        enqueue(500, "{\"exception\":{\"type\":\"X\",\"message\":\"busy\"}}");
        activity.findViewById(R.id.google_button).performClick();
        waitFor(() -> content.getVisibility() == View.VISIBLE);
        assertEquals("/steam-trade/login?ref=FRIEND1&id_token=s1", server.takeRequest(1, TimeUnit.SECONDS).getPath());

        // Skip logs in with no ref parameter and, given a user in the answer, finishes into main.
        enqueue(200, USER);
        activity.findViewById(R.id.skip_button).performClick();
        waitFor(activity::isFinishing);
        assertEquals("/steam-trade/login?id_token=s1", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertEquals(MainActivity.class.getName(), started(activity));
    }

    @Test
    public void facebookSignInPostsTokenStoresNameThenOpensMain() throws Exception {
        LoginActivity activity = loginScreen();
        activity.findViewById(R.id.facebook_button).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(StandInLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Only the low 16 bits of the request code are compared.
        assertEquals(0xface, login.requestCode & 0xffff);
        // Drops the plain started activity so that started() later reads the one opened after
        // login.
        shadow.getNextStartedActivity();
        // Three answers for auth, profile and login, queued before the result is delivered.
        enqueue(200, "{\"sessionId\":\"s2\"}");
        enqueue(200, USER);
        enqueue(200, USER);
        shadow.receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra(StandInLoginActivity.EXTRA_NAME, "Bob Lee"));
        waitFor(activity::isFinishing);

        RecordedRequest auth = server.takeRequest(1, TimeUnit.SECONDS);
        // Facebook auth is a POST that carries the token in a JSON body rather than as a query
        // id_token.
        assertEquals("POST /steam-trade/auth HTTP/1.1", auth.getRequestLine());
        assertEquals("facebook-token:Bob Lee", fbToken(auth));
        assertEquals("/steam-trade/profile?id_token=s2", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertEquals("/steam-trade/login?id_token=s2", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertEquals(MainActivity.class.getName(), started(activity));
        // The display name from the result is stored under google_name, the key the account screen
        // reads.
        assertEquals("Bob Lee", Prefs.getString("google_name"));
        assertEquals("facebook", Prefs.getString("login_type"));
    }

    @Test
    public void nextStartResumesStoredLoginType() throws Exception {
        Prefs.putString("login_type", "google");
        // With a stored Google login type, the form stays hidden and sign-in starts without a tap.
        LoginActivity activity = loginScreen();
        assertEquals(View.GONE, activity.findViewById(R.id.content_layout).getVisibility());
        assertEquals(StandInSignInActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // A current token valid for another minute lets the Facebook path post auth straight away;
        // the two-second wait covers that background call.
        AccessToken.setCurrentAccessToken(new AccessToken("facebook-token:Bob", new Date(System.currentTimeMillis() + 60000)));
        Prefs.putString("login_type", "facebook");
        activity = loginScreen();
        assertEquals(View.GONE, activity.findViewById(R.id.content_layout).getVisibility());
        assertEquals("facebook-token:Bob", fbToken(server.takeRequest(2, TimeUnit.SECONDS)));
    }

    @Test
    public void sessionExpiredInMainLogsOut() throws Exception {
        signIn(5000);
        Prefs.putString("login_type", "google");
        // Only profile answers SESSION_EXPIRED; every other call gets an empty object.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().startsWith("/steam-trade/profile")
                        ? "{\"exception\":{\"type\":\"SESSION_EXPIRED\"}}" : "{}");
            }
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On the expired session the main screen finishes, starts LoginActivity with logout set
        // and clears the stored login type.
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("logout", false));
        assertNull(Prefs.getString("login_type"));
    }

    private static LoginActivity loginScreen() {
        // Marks the intro as watched so that the screen opens on the login form.
        Prefs.putBoolean("intro_watched", true);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Taps the Google button and returns the stand-in's account after queueing the answers. */
    private void googleSignIn(LoginActivity activity, String... answers) throws Exception {
        activity.findViewById(R.id.google_button).performClick();
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent signIn = shadow.getNextStartedActivityForResult().intent;
        // Removes the plain started activity left by the click so that started() sees the next
        // one.
        shadow.getNextStartedActivity();
        // Each answer is queued with status 200 in argument order, before the result triggers the
        // calls.
        for (String answer : answers) {
            enqueue(200, answer);
        }
        shadow.receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(StandInSignInActivity.EXTRA_EMAIL, "ann@mail.example"));
    }

    /**
     * The fragment currently held in the activity's fragment container.
     */
    private static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String fbToken(RecordedRequest auth) throws Exception {
        // Reads credentials.fbToken from the request's JSON body.
        return new ObjectMapper().readTree(auth.getBody().readUtf8()).at("/credentials/fbToken").asText();
    }
}
