/*
 * Thin wrappers over android.util.Log. log writes at info level and debug at debug level, both
 * behind DebugUtil.isDebug(), and String.valueOf logs a null message as the text "null".
 */
package com.zennotor.core.util;

import android.util.Log;

/**
 * The app's log. log and debug write only in a debuggable build; info always writes.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String message) {
        if (DebugUtil.isDebug()) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        if (DebugUtil.isDebug()) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
