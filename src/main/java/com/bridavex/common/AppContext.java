package com.bridavex.common;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.bridavex.common.util.Analytics;
import com.bridavex.common.util.CrashReportSender;
import com.bridavex.common.util.DialogHelper;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

/**
 * The application. The instance is stored first in onCreate, because every later step reads it
 * through getInstance or getContext.
 */
@ReportsCrashes
public class AppContext extends Application {
    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // ACRA.init reads the @ReportsCrashes annotation; crash reports then go to the server
        // through CrashReportSender in HTTP mode.
        ACRA.init(this);
        ACRA.getErrorReporter().setReportSender(CrashReportSender.getInstance());

        Analytics.initMetrica();
        // Coin amounts are written as "{fa-gg-circle}" and need the FontAwesome font.
        Iconify.with(new FontAwesomeModule());
        FacebookSdk.sdkInitialize(this);
        DialogHelper.storeAdvertisingId();
    }
}
