/*
 * Decides whether a push message is dropped. A message is filtered when push reception is switched
 * off, or otherwise when its uid differs from the logged-in user's uid. The switch is checked
 * first, so a disabled switch alone decides.
 */
package com.zennotor.live.util.push.pushconfiguration;

import android.text.TextUtils;

import com.zennotor.live.cache.PushSettings;
import com.zennotor.live.cache.UserSession;
import com.zennotor.live.util.push.PushLog;
import com.zennotor.live.util.push.message.PushMessage;

class MessageFilter implements com.zennotor.live.util.push.message.MessageFilter {
    @Override
    public boolean shouldFilter(PushMessage message) {
        boolean shouldFilter = false;
        if (!PushSettings.getInstance().isReceivePushMessage()) {
            PushLog.logError("推送开关没有打开，此次信息需要被过滤掉");
            shouldFilter = true;
        }else if(!TextUtils.equals(message.uid, UserSession.getInstance().getUid())){
            PushLog.logError("用户UserId不一致，此信息需要被过滤掉");
            shouldFilter = true;
        }
        return shouldFilter;
    }
}
