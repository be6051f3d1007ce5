/*
 * Checks the state a Robolectric application start leaves behind. The Application serves as the
 * app context and the crash reporter holds one sender. A background lookup stores the advertising
 * id in preferences, and the package's launcher intent opens the login screen.
 */
package com.bridavex.common;

import android.app.Application;
import android.content.Intent;

import com.bridavex.common.ui.activity.LoginActivity;
import com.bridavex.common.util.CrashReportSender;
import com.bridavex.common.util.Prefs;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class AppStartTest extends AppTestCase {
    @Test
    public void appStartsWithCrashSenderAdvertisingIdAndLoginLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AppContext.getInstance());
        // The reporter keeps its senders in a private field, so reflection reads it to compare
        // with a one-element list.
        Field senders = ErrorReporter.class.getDeclaredField("mReportSenders");
        senders.setAccessible(true);
        assertEquals(Collections.singletonList(CrashReportSender.getInstance()), senders.get(ACRA.getErrorReporter()));
        // The id is stored later by a background lookup, so the test polls for it.
        waitFor(() -> Prefs.getString("advertisingId") != null);
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).getId(), Prefs.getString("advertisingId"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
    }
}
