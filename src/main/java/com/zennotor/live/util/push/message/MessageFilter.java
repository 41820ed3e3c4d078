package com.zennotor.live.util.push.message;

/**
 * Runs after PushMessageProcessor, so it sees the rewritten page name and id.
 */
public interface MessageFilter {

    /**
     * 可以根据消息内的字段数据做 过滤
     *
     * @param message 待过滤的消息
     * @return if true 抛弃
     */
    boolean shouldFilter(PushMessage message);
}
