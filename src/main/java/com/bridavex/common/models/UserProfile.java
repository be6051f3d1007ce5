/*
 * User account fields with one cached instance. getInstance loads it lazily from Prefs under
 * user_profile, and saveProfile replaces and persists it.
 */
package com.bridavex.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.bridavex.common.util.Prefs;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfile {

    private static UserProfile instance;

    public String id;
    public String gameName;
    /**
     * A boxed Long, so balance stays null when the field is absent.
     */
    public Long balance;
    public boolean agreementAccepted;
    public String userId;
    public int clientVersion;

    public static UserProfile getInstance() {
        if (instance == null) {
            instance = Prefs.getObject("user_profile", UserProfile.class);
        }
        return instance;
    }

    public static void saveProfile(UserProfile instance) {
        UserProfile.instance = instance;
        Prefs.putObject("user_profile", instance);
    }
}
