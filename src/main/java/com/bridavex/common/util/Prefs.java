/*
 * Static access to one private SharedPreferences file named "default", opened through the
 * application context on each call. Objects are stored as JSON strings through one shared Jackson
 * mapper. Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.bridavex.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bridavex.common.AppContext;

import java.io.IOException;

public class Prefs {
    public static final String KEY_PLAY_REFERRER = "play_referrer";
    public static final String KEY_INFO_DIALOG_LAST_SHOW_COUNT = "info_dialog_last_show_count";
    public static final String KEY_DONT_SHOW_WARD_DIALOG = "dont_show_ward_dialog";

    private static final String DEFAULT_PREFS = "default";

    private static final ObjectMapper objectMapper = new ObjectMapper();

    public static SharedPreferences getPreferences() {
        return AppContext.getInstance().getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key is missing or the stored JSON cannot be read into the given class.
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        T obj = null;

        String jsonString = getString(key);

        if (jsonString != null) {
            try {
                obj = objectMapper.readValue(jsonString, clazz);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return obj;
    }

    public static String getString(String key) {
        return getPreferences().getString(key, null);
    }

    public static void putInt(String key, int value) {
        Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(String key, long value) {
        Editor editor = getPreferences().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * If serialization fails, null is stored, which removes the key, so a later getObject returns
     * null.
     */
    public static void putObject(String key, Object o) {
        Editor editor = getPreferences().edit();
        String value = null;

        try {
            value = objectMapper.writeValueAsString(o);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A null value removes the key, as logout does for login_type.
     */
    public static void putString(String key, String value) {
        Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    /**
     * Missing keys read as 0, which the warning dialog counter relies on for its first showing.
     */
    public static int getIntOrZero(String key) {
        return getInt(key, 0);
    }

    /**
     * A missing key reads as -1.
     */
    public static Long getLong(String key) {
        return getPreferences().getLong(key, -1);
    }
}
