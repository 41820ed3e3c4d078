/*
 * Base class that maps page hint strings to Activity classes and forwards a notification tap to
 * the matching page. Subclasses fill pageActivities in registerPages. The constructor calls
 * registerPages, so it runs before any subclass field initializer or constructor body. dispatch
 * acts only on intents that NotificationHandler marked as push intents.
 */
package com.zennotor.live.util.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送的下一个目标页面提示词，提示了目标页面，路由器用于将目标页面和页面提示词 建立 路由映射关系
 */
public abstract class PushRouter {

    /**
     * 页面提示词到页面(Activity)的映射
     */
    protected Map<String, Class<? extends Activity>> pageActivities = new HashMap<>();


    public PushRouter() {
        registerPages();
    }


    /**
     * 注册页面提示词到页面的映射关系
     */
    protected abstract void registerPages();


    /**
     * 通过消息中的目标页面这个字符串, 寻找真正的页面(Activity), 然后启动它, 展示给用户
     *
     * @param context 当前上下文
     * @param intent  intent
     */
    public void dispatch(Context context, Intent intent) {
        if (intent.getBooleanExtra("EXTRA_IS_PUSH_INTENT", false)) {
            String pageHint = intent.getStringExtra("EXTRA_PUSH_TARGET_PAGE_HINT");
            // An unregistered or missing hint gives null here, which is logged and starts nothing.
            Class<? extends Activity> target = pageActivities.get(pageHint);
            if (target != null) {
                Intent nextPageIntent = new Intent(context, target);
                // Copies every extra, including the push parameters and both marker keys, onto the
                // intent for the target page.
                nextPageIntent.putExtras(intent);
                context.startActivity(nextPageIntent);
            } else {
                PushLog.logError("通过字符串" + intent.getStringExtra("EXTRA_PUSH_TARGET_PAGE_HINT") + "没有知道目标页面");
            }
        }
    }
}
