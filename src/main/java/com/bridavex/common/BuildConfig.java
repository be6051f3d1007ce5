package com.bridavex.common;

/**
 * Build settings, read by BuildConfigReader through reflection. API_HOST points at the API
 * replacement in stubs/ on this machine; the system property "api.host" overrides it.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 1;
    public static final String API_HOST = System.getProperty("api.host", "http://localhost:8080/");
    public static final String PARTNER = null;
}
