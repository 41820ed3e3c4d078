package com.guard.startup;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the startup process guard: no guard process exists here, so the app always runs
 * in its own process and install only notes that it was asked.
 */
public final class StartupGuard {

    private StartupGuard() {
    }

    /**
     * False: no separate guard process is ever started, so every process is the app's own.
     */
    public static boolean isGuardedProcess(Context context) {
        return false;
    }

    /**
     * Notes the request in the log; there is no guard process to start.
     */
    public static void install(Context context) {
        Log.i("StartupGuard", "no guard process in this build; install noted for " + context.getPackageName());
    }
}
