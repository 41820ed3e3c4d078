/*
 * Converts dp and sp sizes to pixels from the density values in the context's display metrics.
 */
package com.zennotor.core.widget.tagview;

import android.content.Context;

public final class Utils {
    private Utils() {
    }

    public static float dp2px(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // The added 0.5 makes a truncating int cast round to nearest.
        return scale * dp + 0.5F;
    }

    public static float sp2px(Context ctx, float sp) {
        float scale = ctx.getResources().getDisplayMetrics().scaledDensity;
        return scale * sp;
    }
}
