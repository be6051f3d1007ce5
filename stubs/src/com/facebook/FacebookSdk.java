// Stand-in for the Facebook SDK's FacebookSdk (the real SDK needs the Facebook app and servers).
// Only keeps the application context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    private FacebookSdk() {
    }
}
