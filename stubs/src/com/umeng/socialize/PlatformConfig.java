package com.umeng.socialize;

/**
 * Stand-in for the share service's platform registry. Shares here go through Android's own share
 * chooser, which needs no platform keys, so the keys the app registers are accepted and dropped.
 */
public final class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
