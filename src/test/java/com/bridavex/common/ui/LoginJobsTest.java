package com.bridavex.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bridavex.common.AppTestCase;
import com.bridavex.common.R;
import com.bridavex.common.ui.activity.LoginActivity;
import com.bridavex.common.ui.activity.MainActivity;
import com.bridavex.common.util.Prefs;
import com.google.android.gms.auth.api.signin.StandInSignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends AppTestCase {
    @Test
    public void googleSignInRunsAuthProfileLoginThenOpensMain() throws Exception {
        Prefs.putBoolean("intro_watched", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.google_button).performClick();
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(StandInSignInActivity.class.getName(), signIn.intent.getComponent().getClassName());

        while (shadow.getNextStartedActivity() != null) { }
        enqueue(200, "{\"sessionId\":\"s1\"}");
        enqueue(200, "{\"user\":{\"id\":\"7\",\"userId\":\"7\",\"balance\":5000}}");
        enqueue(200, "{\"user\":{\"id\":\"7\",\"userId\":\"7\",\"balance\":5000}}");
        Intent result = new Intent().putExtra(StandInSignInActivity.EXTRA_EMAIL, "ann@mail.example");
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, result);
        waitFor(activity::isFinishing);

        RecordedRequest auth = server.takeRequest(1, TimeUnit.SECONDS);
        assertTrue(auth.getPath(), auth.getPath().startsWith("/steam-trade/auth?id_token=google-id-token%3Aann%40mail.example"));
        assertEquals("/steam-trade/profile?id_token=s1", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertTrue(server.takeRequest(1, TimeUnit.SECONDS).getPath().startsWith("/steam-trade/login"));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("google", Prefs.getString("login_type"));
    }
}
