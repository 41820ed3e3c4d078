/*
 * Gathers device facts for requests: a stable device id, a screen descriptor for the user agent
 * and a coarse network type. The instance methods read from the context given at construction.
 * getNetworkType is static and takes its context from AppInitializer, so it needs no instance but
 * only answers once that initializer holds a context. The fallback id is made on first need and
 * saved, so the first call without a usable ANDROID_ID decides the id for all later ones.
 */
package com.zennotor.core.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zennotor.core.util.AppInitializer;

import java.util.UUID;

/**
 * What the requests tell the server about this device.
 */
public class DeviceInfo {

    private static final String PREFERENCES = "device_info";
    private static final String KEY_DEVICE_ID = "DEVICE_ID";
    /**
     * The one ANDROID_ID that a known bug gives many devices, so it identifies none.
     */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private final Context context;

    public DeviceInfo(Context context) {
        // Keeps the application context when there is one, so this object is not tied to an
        // activity's lifetime.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The system's ANDROID_ID; where it is missing, a random id made once and kept in the app's
     * preferences, so the value stays the same between calls and launches.
     */
    public String getDeviceId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty value or the shared value falls through to the stored id.
        if (!TextUtils.isEmpty(androidId) && !BROKEN_ANDROID_ID.equals(androidId)) {
            return androidId;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(deviceId)) {
            // A random UUID with its dashes removed, leaving 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            // apply writes to disk in the background, but the in-memory preferences hold the value
            // at once, so a later call in the same process reads the same id.
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    /**
     * The last part of the user agent: the screen size in pixels and its density, e.g.
     * "1080x1920-480dpi".
     */
    public String getUserAgentExtra() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height follow the current orientation, so the string differs between portrait
        // and landscape.
        return metrics.widthPixels + "x" + metrics.heightPixels + "-" + metrics.densityDpi + "dpi";
    }

    /**
     * "WIFI", "2G", "3G", "4G", "MOBILE" (another mobile kind), "NONE" without a connection, or
     * "UNKNOWN" before AppInitializer.init.
     */
    public static String getNetworkType() {
        Context context = AppInitializer.getInstance().getContext();
        if (context == null) {
            return "UNKNOWN";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // A connection that is neither Wi-Fi nor mobile also yields UNKNOWN.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "UNKNOWN";
        }
        // Mobile subtypes are grouped by generation; any subtype not listed, including an unknown
        // one, gives MOBILE.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "MOBILE";
        }
    }
}
