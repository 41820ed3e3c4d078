package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the push service's receiving service: the app's subclass, registered with
 * PushManager.registerPushIntentService, gets the push service's events on the main thread. The
 * stand-in sends the client id (onReceiveClientId) and pushed payloads (onReceiveMessageData).
 */
public abstract class GTIntentService extends Service {

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);

    /**
     * Events come through the calls above, not through binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
