/*
 * Sends broadcasts through the Robolectric application to check two receivers. The Play
 * install-referrer broadcast must be stored in Prefs and reported to the track endpoint with the
 * advertising id. A push bundle sent to NotificationReceiver must open the launch activity
 * carrying the push data.
 */
package com.bridavex.common.util;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.bridavex.common.AppTestCase;
import com.bridavex.common.push.NotificationReceiver;
import com.bridavex.common.ui.activity.LoginActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReceiversTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void installReferrerIsSavedAndTrackedWithAdvertisingId() throws Exception {
        // This reply is queued for the track request that the referrer triggers.
        enqueue(200, "{}");
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=friend"));
        // The test polls until the pref is written rather than reading it right after the
        // broadcast.
        waitFor(() -> Prefs.getString(Prefs.KEY_PLAY_REFERRER) != null);
        assertEquals("utm_source=friend", Prefs.getString(Prefs.KEY_PLAY_REFERRER));
        String path = server.takeRequest(5, TimeUnit.SECONDS).getPath();
        String adId = AdvertisingIdClient.getAdvertisingIdInfo(app).getId();
        // The ref value is URL-encoded, so the = in the referrer becomes %3D.
        assertEquals("/track?advertising_id=" + adId + "&ref=utm_source%3Dfriend", path);
    }

    @Test
    public void pushStartsLaunchActivityWithPushData() throws Exception {
        Bundle push = new Bundle();
        push.putBoolean("local", true);
        push.putString("title", "Free chest");
        // The explicit component intent targets NotificationReceiver directly.
        app.sendBroadcast(new Intent().setClassName(app, NotificationReceiver.class.getName()).putExtra("pushBundle", push));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // A receiver starts activities from a non-activity context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("Free chest", launch.getStringExtra("title"));
        // The title arrives both as its own extra and inside the JSON in PUSH_RECEIVE_EVENT.
        assertEquals("Free chest", new JSONObject(launch.getStringExtra("PUSH_RECEIVE_EVENT")).getString("title"));
    }
}
