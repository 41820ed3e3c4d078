/*
 * Turns a raw push JSON string into a PushMessage and hands it to a handler. dispatch parses the
 * string with Gson and passes the result through PushMessageProcessor. It then checks the required
 * fields, asks the optional filter installed by PushCenter.init, and gets a handler from
 * MessageHandlerFactory. Any failure along the way is logged through PushLog and the message is
 * dropped; nothing is thrown to the caller. The one shared instance holds the filter, and dispatch
 * is synchronized so concurrent calls run one at a time.
 */
package com.zennotor.live.util.push;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zennotor.live.util.push.message.MessageFilter;
import com.zennotor.live.util.push.message.MessageHandler;
import com.zennotor.live.util.push.message.MessageHandlerFactory;
import com.zennotor.live.util.push.message.PushMessage;

public class MessageDispatcher {

    private static MessageDispatcher instance = new MessageDispatcher();
    private Gson gson = new Gson();
    private MessageFilter filter;  // 有志于消息过滤体系的开发者，需要实现 改接口


    public void setFilter(MessageFilter msgFilter) {
        filter = msgFilter;
    }


    public static MessageDispatcher getInstance() {
        return instance;
    }


    /**
     * Malformed JSON makes parseMessage return null; the processor returns null unchanged and
     * isValid rejects it, so such input ends at the "not valid" log.
     */
    public synchronized void dispatch(String msg) {
        PushMessage message = parseMessage(msg);

        PushMessage processedMessage = new PushMessageProcessor(message).process();

        if (!isValid(processedMessage)) {
            PushLog.logError("push msg 不合法, 不会在向下传递");

        } else if (filter != null && filter.shouldFilter(processedMessage)) {
            PushLog.logError("msg 被过滤器过滤掉，不会在向下传递");
        } else {
            MessageHandler handler;
            // create throws IllegalArgumentException for any type other than "go_to_nextpage";
            // such a message is dropped.
            try {
                handler = MessageHandlerFactory.create(processedMessage.type);
            } catch (IllegalArgumentException e) {
                PushLog.logError(e.getMessage());
                return;
            }
            handler.handle(processedMessage);
        }
    }


    private PushMessage parseMessage(String msg) {
        PushMessage pushMessage = null;
        try {
            pushMessage = gson.fromJson(msg, PushMessage.class);
        } catch (JsonSyntaxException e) {
            PushLog.logError("解析push msg出错:" + msg + "\n" + e.getMessage());
        }
        return pushMessage;
    }


    /**
     * Checks run in order (null, title, subTitle, type) and only the first failure is logged; an
     * empty string counts as missing.
     */
    private boolean isValid(PushMessage msg) {
        boolean valid = false;

        if (msg == null) {
            PushLog.logError("空的push msg 对象");
        } else if (TextUtils.isEmpty(msg.title)) {
            PushLog.logError("push msg title 为空");
        } else if (TextUtils.isEmpty(msg.subTitle)) {
            PushLog.logError("push msg 子标题 为空");
        } else if (TextUtils.isEmpty(msg.type)) {
            PushLog.logError("push msg 类型 为空");
        } else {
            valid = true;
        }

        return valid;
    }

}
