/*
 * Holds the application Context and PushConfig that NotificationHandler reads when it builds
 * notifications, and passes the message filter on to MessageDispatcher. init must run before
 * registerIntentService, which dereferences the stored context. It must also run before any
 * notification is shown, since the handler reads getConfig and getContext. All state lives in one
 * eagerly created singleton.
 */
package com.zennotor.live.util.push;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zennotor.live.service.PushService;
import com.zennotor.live.util.push.message.MessageFilter;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;

/**
 * 初始化个推, 注册过滤器, 注册个推服务的IntentService
 */
@SuppressLint("StaticFieldLeak")
public final class PushCenter {

    private static final PushCenter instance = new PushCenter();
    private Context context;
    private PushConfig config;


    private PushCenter() {
    }


    public static PushCenter getInstance() {
        return instance;
    }


    /**
     * @param context  global appcontext
     * @param config   个推配置信息
     * @param msgFilter 消息接收过滤器, 消息需要自己实现
     */
    public void init(Context context, PushConfig config, MessageFilter msgFilter) {
        this.context = context;

        // A null config fails here with AssertionError instead of later, inside notification
        // building.
        if (config == null) throw new AssertionError();
        this.config = config;

        applyFilter(msgFilter);
    }


    /**
     * 初始化个推服务并注册接收消息的 IntentService
     *
     * @param clazz 继承 GTIntentService
     */
    public void registerIntentService(Class<? extends GTIntentService> clazz) {
        // The push SDK is initialized with PushService first, then the caller's receiving service
        // is registered; both calls use the application context.
        PushManager.getInstance().initialize(context.getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), clazz);
    }

    private void applyFilter(MessageFilter msgFilter) {
        MessageDispatcher.getInstance().setFilter(msgFilter);
    }



    /**
     * @return 获取 AppContext
     */
    public Context getContext() {
        return context;
    }


    /**
     * @return 获取 个推配置信息
     */
    public PushConfig getConfig() {
        return config;
    }

}
