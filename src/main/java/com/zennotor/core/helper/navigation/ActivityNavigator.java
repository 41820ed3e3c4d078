/*
 * Builds and fires an explicit Intent for a target activity class, optionally carrying one
 * Parcelable under a fixed key. The shorter overload delegates with no param, so both share the
 * same flag handling.
 */
package com.zennotor.core.helper.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

/**
 * Opens activities. A Parcelable handed along travels as the {@link #EXTRA_PARAM} extra, which
 * BaseActivity passes to takeOutYourParam when the new page is created.
 */
public final class ActivityNavigator {

    /**
     * The receiving side must read the extra with this exact key.
     */
    public static final String EXTRA_PARAM = "activity navigator param";

    private ActivityNavigator() {
    }

    public static void startActivity(Context context, Class<?> target) {
        startActivity(context, target, null);
    }

    public static void startActivity(Context context, Class<?> target, Parcelable param) {
        Intent intent = new Intent(context, target);
        // A null param adds no extra at all, so the receiver finds the key missing.
        if (param != null) {
            intent.putExtra(EXTRA_PARAM, param);
        }
        // Outside an activity there is no task to join, so the page opens in a new one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
