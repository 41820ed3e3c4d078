/*
 * Only "go_to_nextpage" yields a handler, a new NotificationHandler; any other type, null
 * included, throws IllegalArgumentException.
 */
package com.zennotor.live.util.push.message;

/**
 * 消息处理工厂, 根据消息类型创建对应的处理类
 */
public final class MessageHandlerFactory {
    public static MessageHandler create(String type) {
        if (!"go_to_nextpage".equals(type)) {
            throw new IllegalArgumentException("msg type = " + type + ", please check push msg from server");
        }
        return new NotificationHandler();
    }
}
