/*
 * Snapshots display, build, telephony, debugger, installed-package and locale facts about the
 * current device into public fields in one constructor pass. Most values are stored as strings,
 * while clientVersion stays an int and eDetected a boolean. After the system reads, the
 * constructor pulls a stored advertising id from Prefs and a two-letter language from getLang.
 * Nothing refreshes later, so a new instance is needed to capture changes.
 */
package com.bridavex.common.models;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.bridavex.common.util.BuildConfigReader;
import com.bridavex.common.util.Prefs;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DeviceInfo {

    // Installed packages whose presence sets eDetected
    private static final Set<String> SUSPECT_PACKAGES = new HashSet<>();
    static {
        SUSPECT_PACKAGES.add("com.loader");
        SUSPECT_PACKAGES.add("com.bluestacks.home");
    }

    public String height;
    public String width;
    public String device;
    public String product;
    public String model;
    public String manufacturer;
    public String sdk;
    public String brand;
    public String fingerprint;
    public String board;
    public String glEsVersion;
    public String cpuAbi;
    public String bootloader;
    public String hardware;
    public String hasGsmModule;
    public String networkOperatorName;
    public String sim_country_code;
    public String network_country_code;
    public String isDebuggerConnected;
    public int clientVersion;
    public List<String> ps;
    public String signatures;
    public String advertisingId;
    public String lang;
    public String deviceSoftwareVersion;
    public boolean eDetected;

    /**
     * Height and width stay null if the resources return no display metrics; every other field is
     * assigned unconditionally.
     */
    public DeviceInfo(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if (displayMetrics != null) {
            height = String.valueOf(displayMetrics.heightPixels);
            width = String.valueOf(displayMetrics.widthPixels);
        }

        PackageManager pm = context.getPackageManager();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        sdk = String.valueOf(Build.VERSION.SDK_INT);
        device = Build.DEVICE;
        product = Build.PRODUCT;
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        brand = Build.BRAND;
        fingerprint = Build.FINGERPRINT;
        board = Build.BOARD;
        glEsVersion = am.getDeviceConfigurationInfo().getGlEsVersion();
        bootloader = Build.BOOTLOADER;
        // Joins the primary and secondary ABI with one space, e.g. "armeabi-v7a" and "armeabi"
        // give "armeabi-v7a armeabi".
        cpuAbi = Build.CPU_ABI + " " + Build.CPU_ABI2;
        hardware = Build.HARDWARE;
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Becomes "true" or "false", depending on whether the system declares the telephony
        // feature.
        hasGsmModule = String.valueOf(pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY));
        networkOperatorName = telephonyManager.getNetworkOperatorName();
        sim_country_code = telephonyManager.getSimCountryIso();
        network_country_code = telephonyManager.getNetworkCountryIso();
        isDebuggerConnected = String.valueOf(Debug.isDebuggerConnected());
        clientVersion = BuildConfigReader.getVersionCode();
        // Scans every installed application once. Any package name in SUSPECT_PACKAGES sets
        // eDetected, and nothing in the loop resets it to false.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo applicationInfo : packages) {
            String packageName = applicationInfo.packageName;
            if (SUSPECT_PACKAGES.contains(packageName)) {
                eDetected = true;
            }
        }
        // Not computed here; it holds whatever was stored earlier under the advertisingId key.
        advertisingId = Prefs.getString("advertisingId");
        lang = getLang();
    }

    /**
     * Cuts the default locale's language code to at most two characters, e.g. "fil" becomes "fi",
     * while "en" stays "en".
     */
    public static String getLang() {
        String locale = Locale.getDefault().getLanguage();
        return (locale.length() > 2) ? locale.substring(0, 2) : locale;
    }
}
