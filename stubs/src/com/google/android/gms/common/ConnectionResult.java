// Stand-in for Google Play services' ConnectionResult (the real library needs the Google Play
// services app). The stand-in client never fails to connect.
package com.google.android.gms.common;

import android.app.PendingIntent;

public class ConnectionResult {
    private final String errorMessage;

    public ConnectionResult(int statusCode, PendingIntent pendingIntent, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
