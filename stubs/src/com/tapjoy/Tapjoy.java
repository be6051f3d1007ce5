// Stand-in for the Tapjoy SDK (not served, and the real one needs Tapjoy's servers). Connects with
// any non-empty SDK key and accepts any non-null user id, calling the listeners at once.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> connectFlags,
                                  TJConnectListener listener) {
        if (sdkKey == null || sdkKey.isEmpty()) {
            listener.onConnectFailure();
            return false;
        }
        listener.onConnectSuccess();
        return true;
    }

    public static void setDebugEnabled(boolean enable) {
    }

    public static void setUserID(String userId, TJSetUserIDListener listener) {
        if (userId != null) {
            listener.onSetUserIDSuccess();
        } else {
            listener.onSetUserIDFailure("User id is null");
        }
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }
}
