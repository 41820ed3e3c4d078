/*
 * Reads the status bar height from the system's own dimension resource. It restyles the bar
 * through window flags and system UI visibility bits, each gated on the API level that introduced
 * them. Both setters follow one order: clear the translucent flag, ask the window to draw the bar
 * background, then set the bar colour.
 */
package com.zennotor.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar height and colour.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * The system's status bar height in pixels, or 25dp where the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the android package has no such dimension, which sends the
        // lookup to the 25dp fallback.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return DensityUtil.dp2px(context, 25);
    }

    /**
     * A white status bar with dark icons. Dark icons need Android 6.0, so older systems keep the
     * theme's status bar.
     */
    public static void setWhiteStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            // setStatusBarColor takes effect only with FLAG_TRANSLUCENT_STATUS off and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            // OR-ing keeps the visibility flags already set on the decor view.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Lets the content draw under a fully transparent status bar; the page leaves room for it
     * itself (see {@link #getStatusBarHeight}). On Android 4.4 the translucent-status flag does
     * this already.
     */
    public static void setTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            // LAYOUT_FULLSCREEN lays the content out from the top of the screen, and LAYOUT_STABLE
            // keeps the insets the same as the system bars show and hide.
            int flags = decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decor.setSystemUiVisibility(flags);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
