/*
 * Each thread lazily gets its own BaseVideoManager, created on that thread's first access. get
 * returns obtain() called on the calling thread's instance.
 */
package com.lornerio.flog;

import com.zennotor.core.util.BaseVideoManager;

public class ThreadLocalHolder {
    private static final ThreadLocal<BaseVideoManager> instances = new ThreadLocal<>();

    private static BaseVideoManager current() {
        BaseVideoManager videoManager = instances.get();
        if (videoManager == null) {
            init();
            videoManager = instances.get();
        }
        return videoManager;
    }

    private static void init() {
        instances.set(new BaseVideoManager());
    }

    public static BaseVideoManager get() {
        return current().obtain();
    }
}
