/*
 * Wraps Toast.makeText with LENGTH_SHORT. Each call builds a new toast, so calls in quick
 * succession are shown one after another.
 */
package com.zennotor.core.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    /**
     * A short toast; nothing is shown without a context or with an empty message.
     */
    public static void show(Context context, String message) {
        if (context == null || message == null || message.length() == 0) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
