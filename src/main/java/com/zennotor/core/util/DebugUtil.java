/*
 * Reads the debuggable flag from the context that AppInitializer keeps, so the answer depends on
 * init having run.
 */
package com.zennotor.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class DebugUtil {

    private DebugUtil() {
    }

    /**
     * True when the app is built debuggable. Read on every call; false before AppInitializer.init.
     */
    public static boolean isDebug() {
        Context context = AppInitializer.getInstance().getContext();
        if (context == null) {
            return false;
        }
        // FLAG_DEBUGGABLE is a single bit of flags, and the mask ignores every other bit.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
