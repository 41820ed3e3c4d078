package com.umeng.socialize.utils;

/**
 * Stand-in for the share service's log switch: the app turns it off before registering its
 * platforms. The stand-in logs nothing either way.
 */
public final class Log {

    public static boolean LOG = true;

    private Log() {
    }
}
