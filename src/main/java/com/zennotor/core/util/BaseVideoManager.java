/*
 * CRASH_LOG_DIR is fixed when the class loads, from the external storage root. obtain only creates
 * that folder, and AppInitializer creates its own sub-folder without calling obtain.
 */
package com.zennotor.core.util;

import android.os.Environment;

import java.io.File;

/**
 * Holder of the crash-log location. Crash logs live in CRASH_LOG_DIR, one sub-folder per package
 * (the package name without dots), one "log&lt;millis&gt;.txt" file per crash.
 */
public class BaseVideoManager {

    /**
     * Ends with a separator, so a folder name can be appended directly.
     */
    public static final String CRASH_LOG_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "crash" + File.separator;

    /**
     * Makes sure the crash folder exists and returns this holder, ready for use.
     */
    public BaseVideoManager obtain() {
        File folder = new File(CRASH_LOG_DIR);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Returns this so the call can be chained.
        return this;
    }
}
