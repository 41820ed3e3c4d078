/*
 * Two independent PackageManager lookups, each with a fixed fallback: the channel from the
 * manifest meta-data, and the package name of the installing store. Neither throws to its caller;
 * a failed lookup prints its stack trace and returns the fallback.
 */
package com.zennotor.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Where this copy of the app comes from, sent with every request.
 */
public final class AppSourceUtils {

    private static final String META_PACKAGE_SOURCE = "PKG_SOURCE";
    private static final String DEFAULT_PACKAGE_SOURCE = "official";
    private static final String UNKNOWN_SOURCE = "unknown";

    private AppSourceUtils() {
    }

    /**
     * The channel the package was built for: the application meta-data "PKG_SOURCE", or "official"
     * when the manifest names none.
     */
    public static String getPackageSource(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // Bundle.get returns whatever type the manifest value was parsed to, so a numeric
                // value comes back as its text; an empty text falls back to "official".
                Object value = metaData.get(META_PACKAGE_SOURCE);
                if (value != null && !TextUtils.isEmpty(value.toString())) {
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return DEFAULT_PACKAGE_SOURCE;
    }

    /**
     * The store that installed the app (the installer's package name), or "unknown" for a
     * side-loaded copy.
     */
    public static String getSource(Context context) {
        try {
            // A null installer falls through to "unknown", and so does the
            // IllegalArgumentException thrown for a package that is not installed.
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            if (!TextUtils.isEmpty(installer)) {
                return installer;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return UNKNOWN_SOURCE;
    }
}
