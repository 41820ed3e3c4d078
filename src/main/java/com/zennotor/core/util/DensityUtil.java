/*
 * Converts density-independent lengths to pixels using the display's density factor; dip2px is
 * only a float entry point to the same conversion.
 */
package com.zennotor.core.util;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp to whole pixels for the screen's density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, double dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates, so adding 0.5 rounds a positive value: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5);
    }

    /**
     * Same as dp2px.
     */
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }
}
