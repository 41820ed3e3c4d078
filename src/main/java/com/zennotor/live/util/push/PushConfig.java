/*
 * Abstract holder for the settings NotificationHandler reads: small icon resource, ticker text and
 * the Activity opened on tap; subclasses assign the protected fields.
 */
package com.zennotor.live.util.push;

import android.app.Activity;

/**
 * 给个推推送通知配置的类, 主要是配置通知的图标, Ticker
 */
public abstract class PushConfig {

    /**
     * 通知的小图标
     */
    protected int iconRes;

    protected String ticker;

    /**
     * 点击通知后启动的分发 Activity
     */
    protected Class<? extends Activity> targetActivity;

    public int getIconRes() {
        return iconRes;
    }


    public CharSequence getTicker() {
        return ticker;
    }


    /**
     * A null value here makes NotificationHandler drop the message without a notification.
     */
    public Class<? extends Activity> getTargetActivity() {
        return targetActivity;
    }
}
