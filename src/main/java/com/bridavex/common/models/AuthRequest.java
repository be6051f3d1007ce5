/*
 * Builds a login payload from the caller's token and instance id, plus the device's Android ID
 * read from secure settings.
 */
package com.bridavex.common.models;

import android.provider.Settings;

import com.bridavex.common.AppContext;

public class AuthRequest {

    public String fbToken;
    public String androidId;
    public String instanceId;

    public static AuthRequest createFacebookRequest(String token, String instanceId) {
        AuthRequest request = new AuthRequest();
        request.fbToken = token;
        request.instanceId = instanceId;
        // Read through the app-wide context at creation time, so AppContext must already hold a
        // context when this is called.
        request.androidId = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return request;
    }
}
