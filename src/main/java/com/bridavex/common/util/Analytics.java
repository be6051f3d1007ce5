/*
 * Wraps two analytics back ends behind static calls. initMetrica must run first: it reads the key
 * from BuildConfigReader and sets the shared enabled flag. Every Metrica method then checks that
 * flag, so calls made before activation, or with no key, do nothing. The Facebook logger is
 * created lazily on first use, and its methods run whether or not Metrica is enabled.
 */
package com.bridavex.common.util;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.bridavex.common.AppContext;
import com.bridavex.common.ui.activity.BaseActivity;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.Map;

public class Analytics {
    /**
     * Stays false until activateMetrica sees a non-null key; all Metrica calls below are no-ops
     * while it is false.
     */
    private static boolean enabled = false;
    private static AppEventsLogger facebookLogger;

    public static void initMetrica() {
        activateMetrica(AppContext.getInstance(), BuildConfigReader.getMetrikaKey());
    }

    private static void activateMetrica(Context context, String key) {
        // A null METRIKA_KEY (for example, a missing BuildConfig field) leaves analytics off
        // instead of failing.
        enabled = key != null;
        if (enabled) {
            YandexMetricaConfig.Builder builder = YandexMetricaConfig.newConfigBuilder(key);

            if (BuildConfigReader.isDebug()) {
                builder.setLogEnabled();
            }

            builder.setTrackLocationEnabled(false);
            // 10 * 60 evaluates to 600.
            builder.setSessionTimeout(10 * 60);
            YandexMetrica.activate(context, builder.build());
        }
    }

    public static void resumeActivity(BaseActivity activity) {
        if (enabled) {
            YandexMetrica.onResumeActivity(activity);
        }
    }

    public static void pauseActivity(BaseActivity activity) {
        if (enabled) {
            YandexMetrica.onPauseActivity(activity);
        }
    }

    public static void reportClick(String name) {
        if (enabled) {
            YandexMetrica.reportEvent("Click " + name);
        }
    }

    public static void reportMenuClick(String value) {
        if (enabled) {
            YandexMetrica.reportEvent("Click menu - " + value);
        }
    }

    public static void reportEvent(String name) {
        if (enabled) {
            YandexMetrica.reportEvent(name);
        }
    }

    public static void reportEventWithParams(String name, Map<String, Object> params) {
        if (enabled) {
            YandexMetrica.reportEvent(name, params);
        }
    }

    public static void reportFailure(String stage, String message) {
        if (enabled) {
            YandexMetrica.reportEvent("Fail " + stage + " : " + message);
        }
    }

    public static void reportException(Throwable t) {
        if (enabled) {
            YandexMetrica.reportError("Exception", t);
        }
    }

    /**
     * Built on the first call from the application context and reused after that; not gated by
     * enabled.
     */
    public static AppEventsLogger getFacebookLogger() {
        if (facebookLogger == null) {
            facebookLogger = AppEventsLogger.newLogger(AppContext.getInstance());
        }

        return facebookLogger;
    }

    public static void reportFacebookEvent(String value) {
        getFacebookLogger().logEvent(value);
    }

    public static void reportFacebookValue(String value, int intValue) {
        getFacebookLogger().logEvent(value, intValue);
    }
}
