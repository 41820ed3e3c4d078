/*
 * A single eager instance hands the push token on to PushSettings; it keeps no state of its own,
 * so every saveToken call goes straight through.
 */
package com.zennotor.live.util.push.pushconfiguration;

import com.zennotor.live.cache.PushSettings;

/**
 * Keeps the device token that the push service issues.
 */
public final class PushTokenManager {

    private static final PushTokenManager instance = new PushTokenManager();

    private PushTokenManager() {
    }

    public static PushTokenManager getInstance() {
        return instance;
    }

    /**
     * Stored in the push settings; an empty token keeps the one stored before.
     */
    public void saveToken(String token) {
        PushSettings.getInstance().setDeviceToken(token);
    }
}
