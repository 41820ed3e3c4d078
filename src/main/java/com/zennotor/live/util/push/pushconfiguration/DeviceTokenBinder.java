/*
 * Connects the push SDK's intent service callbacks to the app. When the SDK delivers a client id,
 * the id is stored through the token manager and then bound to the device through a device
 * updater. Each transmitted message payload is turned into a string and handed to the message
 * dispatcher. requestAuthorization registers this class with the push center as the intent
 * service, but only while a user is logged in; otherwise it logs and returns. The service-pid,
 * online-state and command-result callbacks do nothing.
 */
package com.zennotor.live.util.push.pushconfiguration;

import android.content.Context;

import com.zennotor.live.HQApplication;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.task.push.PushDeviceUpdator;
import com.zennotor.live.util.push.MessageDispatcher;
import com.zennotor.live.util.push.PushCenter;
import com.zennotor.live.util.push.PushLog;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class DeviceTokenBinder extends GTIntentService {
    private PushTokenManager tokenManager;
    private Context context;

    /**
     * With no arguments, the shared token manager and the application context are used.
     */
    public DeviceTokenBinder() {
        tokenManager = PushTokenManager.getInstance();
        context = HQApplication.getInstance();
    }

    /**
     * Lets the caller supply both the context and the token manager.
     */
    public DeviceTokenBinder(Context context, PushTokenManager tokenManager) {
        this.context = context;
        this.tokenManager = tokenManager;
    }

    public void requestAuthorization() {
        if (!isLoggedIn()) {
            PushLog.logDebug("没有登录，不能授权");
            return;
        }
        registerService();
    }

    private void registerService() {
        PushCenter.getInstance().registerIntentService(getClass());
    }

    private boolean isLoggedIn() {
        return UserSession.getInstance().isLoggedIn();
    }

    private void bindDeviceToken(String deviceToken) {
        new PushDeviceUpdator(context).bind(deviceToken);
    }

    private void saveDeviceToken(String deviceToken) {
        tokenManager.saveToken(deviceToken);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        PushLog.logDebug("个推 申请deviceToken成功 : " + clientId);
        // The id is saved before it is bound, and both steps use the same client id.
        saveDeviceToken(clientId);
        bindDeviceToken(clientId);

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // The payload bytes are decoded with the platform default charset.
        String receiveMessage = new String(gtTransmitMessage.getPayload());
        MessageDispatcher.getInstance().dispatch(receiveMessage);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }
}
