/*
 * Login response holding events, the user profile, version, provider settings and flags. It also
 * keeps one cached instance, persisted in Prefs under user_profile_response.
 */
package com.bridavex.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.bridavex.common.util.Prefs;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginData extends BaseApiModel {

    private static LoginData instance;

    public List<EventData> events;
    public UserProfile user;
    public Integer currentClientVersion;
    public Map<String, Map<String, String>> providers;
    public String offersProvider;
    public String gainedRef;
    public String appUrl;
    public boolean hasAgreement;
    public boolean hasFreeLotteryAttempt;

    /**
     * Reads Prefs only while the cache is null; after that, it returns the cached object without
     * rereading storage.
     */
    public static LoginData getInstance() {
        if (instance == null) {
            instance = Prefs.getObject("user_profile_response", LoginData.class);
        }
        return instance;
    }

    /**
     * Sets the cache before persisting, so getInstance returns the new value at once.
     */
    public static void saveLoginDataInstance(LoginData instance) {
        LoginData.instance = instance;
        Prefs.putObject("user_profile_response", instance);
    }
}
