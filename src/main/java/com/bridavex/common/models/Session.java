/*
 * Holds the server session id and keeps one cached Session. getInstance loads it lazily from Prefs
 * under the key session, and saveSession replaces it.
 */
package com.bridavex.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.bridavex.common.util.Prefs;

import java.io.IOException;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Session extends BaseApiModel {

    private static Session instance;

    public String sessionId;

    public static Session getInstance() {
        if (instance == null) {
            instance = Prefs.getObject("session", Session.class);
        }
        return instance;
    }

    /**
     * Sets the cache first and then persists, so readers see the new session immediately.
     */
    public static void saveSession(Session instance) throws IOException {
        Session.instance = instance;
        Prefs.putObject("session", instance);
    }

}
