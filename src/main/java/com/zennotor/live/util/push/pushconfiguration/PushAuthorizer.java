/*
 * Sets up push handling in two steps. start builds the device token binder and initialises the
 * push center with the main configuration and the uid/switch message filter. requestAuthorization
 * then asks the binder to register. start must run first, because requestAuthorization uses the
 * binder that start creates.
 */
package com.zennotor.live.util.push.pushconfiguration;

import android.content.Context;

import com.zennotor.live.HQApplication;
import com.zennotor.live.util.push.PushCenter;
import com.zennotor.live.util.push.PushConfig;
import com.zennotor.live.util.push.PushLog;

public class PushAuthorizer {

    private DeviceTokenBinder binder;

    public void start(Context context) {
        // The binder gets the application context, not the context passed in.
        binder = new DeviceTokenBinder(HQApplication.getInstance(), PushTokenManager.getInstance());
        PushConfig pushConfig = new MainPushConfig();
        MessageFilter messageFilter = new MessageFilter();
        PushCenter.getInstance().init(context, pushConfig, messageFilter);
    }

    public void requestAuthorization() {
        PushLog.logDebug("开始申请授权");
        binder.requestAuthorization();
    }
}
