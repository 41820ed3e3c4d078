/*
 * Posts a system notification for a message; tapping it opens the configured dispatch Activity
 * with the page hint and parameters as extras. handle validates the message, builds the
 * PendingIntent, then posts. A failed check or a missing target Activity throws HQException, which
 * is logged, and no notification is shown. Context and config come from PushCenter, so init must
 * have run before any message arrives.
 */
package com.zennotor.live.util.push.message;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zennotor.core.net.HQException;
import com.zennotor.live.util.push.PushCenter;
import com.zennotor.live.util.push.PushLog;

public class NotificationHandler implements MessageHandler {

    /**
     * Read once per handler; MessageHandlerFactory creates a new handler for each message.
     */
    private final Context context = PushCenter.getInstance().getContext();


    @Override
    public void handle(PushMessage message) {
        try {
            validate(message);
            PendingIntent pendingIntent = buildPendingIntent(message.pushExtra);
            showNotification(pendingIntent, message.title, message.subTitle);

        } catch (HQException e) {
            PushLog.logError(e.toString());
        }
    }


    /**
     * Beyond MessageDispatcher.isValid, this also requires non-null extras and a non-empty page
     * hint.
     */
    private void validate(PushMessage message) throws HQException {
        if (message == null) {
            throw new HQException("自定义pushMsg消息为空");
        } else if (message.pushExtra == null) {
            throw new HQException("获取到的GoingToNextPageParam is null");
        } else if (TextUtils.isEmpty(message.pushExtra.pageName)) {
            throw new HQException("目标页面提示词为空");
        } else if (TextUtils.isEmpty(message.title)) {
            throw new HQException("标题为空");
        } else if (TextUtils.isEmpty(message.subTitle)) {
            throw new HQException("参数子标题为空");
        }
    }


    private void showNotification(PendingIntent contentIntent, String title, String desc) {
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(PushCenter.getInstance().getConfig().getIconRes()) // 设置状态栏里面的图标（小图标）
                .setTicker(PushCenter.getInstance().getConfig().getTicker())   // 状态栏提示文字
                .setContentTitle(title)      // 设置标题
                .setContentText(desc) // 设置通知栏显示内容
                .setContentIntent(contentIntent)   // 关联PendingIntent
                .build();

        notification.flags |= Notification.FLAG_AUTO_CANCEL; // 点击后自动清除通知
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  //获取系统的通知管理器
        // The millisecond clock cast to int gives each call a different id unless two calls land
        // in the same millisecond, so notifications are added rather than replacing one another.
        int uniqueId = (int) System.currentTimeMillis();
        manager.notify(uniqueId, notification);
    }


    private PendingIntent buildPendingIntent(GoingToNextPageParam param) throws HQException {
        PendingIntent pendingIntent;
        Class<? extends Activity> targetActivity = PushCenter.getInstance().getConfig().getTargetActivity();
        if (targetActivity == null) {
            throw new HQException("分发Activity是空");
        }
        Intent intent = new Intent(PushCenter.getInstance().getContext(), targetActivity);
        intent.putExtra("EXTRA_IS_PUSH_INTENT", true);
        // PushRouter.dispatch reads these two keys. The parameters are added afterwards as string
        // extras, so a parameter with the same name as either key overwrites it.
        intent.putExtra("EXTRA_PUSH_TARGET_PAGE_HINT", param.pageName);
        if (param.parameters != null) {
            for (PushExtra extra : param.parameters) {
                intent.putExtra(extra.name, extra.value);
            }
        }
        // With a shared request code, intents that differ only in extras would match one
        // PendingIntent, and FLAG_UPDATE_CURRENT would give every earlier notification the newest
        // extras; the time-based code keeps them apart.
        int uniqueId = (int) System.currentTimeMillis();
        pendingIntent = PendingIntent.getActivity(PushCenter.getInstance().getContext(), uniqueId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }
}
