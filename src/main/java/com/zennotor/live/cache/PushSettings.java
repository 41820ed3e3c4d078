/*
 * Reads and writes push-related values in preferences through one lazily created instance. It
 * keeps no fields of its own, so each getter reads storage afresh and each setter writes straight
 * through.
 */
package com.zennotor.live.cache;

import android.text.TextUtils;

import com.zennotor.live.util.PreferenceUtil;

/**
 * PushSettings holds the push client id, the secrete id
 * and the push notification settings.
 */
public final class PushSettings {
    private PushSettings() {
    }

    /**
     * The nested holder class is initialised on the first getInstance call, and class
     * initialisation creates exactly one instance.
     */
    private static class PushSettingsHolder {
        private static final PushSettings INSTANCE = new PushSettings();
    }

    public static PushSettings getInstance() {
        return PushSettingsHolder.INSTANCE;
    }

    public String getCid() {
        return PreferenceUtil.getString(KEY_CID);
    }

    public void setCid(String cid) {
        PreferenceUtil.putValue(KEY_CID, cid);
    }

    public void setDeviceToken(String token) {
        // A null or empty token is ignored, so a token stored earlier is kept rather than
        // overwritten.
        if (!TextUtils.isEmpty(token)) {
            PreferenceUtil.putValue(KEY_DEVICE_TOKEN, token);
        }
    }

    public void setSecreteId(String secreteId) {
        PreferenceUtil.putValue(KEY_SECRETE_ID, secreteId);
    }

    public String getSecreteId() {
        return PreferenceUtil.getString(KEY_SECRETE_ID);
    }

    public boolean isReceivePushMessage() {
        // Defaults to true, so push messages stay on until the setting is explicitly turned off.
        return PreferenceUtil.getBoolean(KEY_PUSH_NOTIFICATION_SETTING, true);
    }

    public void setReceivePushMessage(boolean enable) {
        PreferenceUtil.putValue(KEY_PUSH_NOTIFICATION_SETTING, enable);
    }

    private static final String KEY_CID = "CID";
    private static final String KEY_DEVICE_TOKEN = "KEY_DEVICE_TOKEN";
    private static final String KEY_SECRETE_ID = "SECRETE_ID";
    private static final String KEY_PUSH_NOTIFICATION_SETTING = "IS_RECEIVE_PUSH_MESSAGE";
}
