/*
 * getInstance returns the single instance, created eagerly. init keeps a context and, on its first
 * call only, installs a crash handler. The handler writes a log for every uncaught exception on
 * any thread, then passes the exception to the handler that was installed before, so the usual
 * crash handling still follows. The log folder is named from the kept context, which init sets
 * before the handler goes in and never clears.
 */
package com.zennotor.core.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Prepares the core utilities once per process: keeps the application context for the helpers that
 * take none (DebugUtil, Logger, DeviceInfo.getNetworkType) and writes every uncaught exception to a
 * crash log under BaseVideoManager.CRASH_LOG_DIR before the previous handler runs.
 */
public final class AppInitializer {

    private static final AppInitializer instance = new AppInitializer();

    private Context context;
    private boolean initialized;

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return instance;
    }

    /**
     * A second call only replaces the kept context; the crash handler is installed once.
     */
    public synchronized void init(Context context) {
        // The application context is kept so no activity stays referenced; the given context is
        // the fallback when it has none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!initialized) {
            initialized = true;
            installCrashHandler();
        }
    }

    /**
     * Null until init has run.
     */
    public Context getContext() {
        return context;
    }

    private void installCrashHandler() {
        // The previous default handler is captured once, at install time, and called after the log
        // is written.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                writeCrashLog(thread, throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    /**
     * One file per crash, "log" + 13-digit milliseconds + ".txt", in the folder that
     * CatchCrashDialog reads (the package name without dots under CRASH_LOG_DIR).
     */
    private void writeCrashLog(Thread thread, Throwable throwable) {
        PrintWriter writer = null;
        try {
            // Example: package a.b.c gives folder CRASH_LOG_DIR + "abc"; context is non-null here
            // because init sets it before installing the handler.
            File folder = new File(BaseVideoManager.CRASH_LOG_DIR + context.getPackageName().replace(".", ""));
            // If the folder is missing and cannot be made, no log is written and the previous
            // handler still runs.
            if (!folder.exists() && !folder.mkdirs()) {
                return;
            }
            File file = new File(folder, "log" + System.currentTimeMillis() + ".txt");
            writer = new PrintWriter(new FileWriter(file));
            writer.println("Thread: " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (Exception e) {
            // A crash log that cannot be written must not hide the crash itself.
            e.printStackTrace();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
