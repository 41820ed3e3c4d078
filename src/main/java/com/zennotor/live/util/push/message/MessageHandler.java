package com.zennotor.live.util.push.message;

/**
 * 消息的处理接口, 可以根据自己的策略去实现, 比如 显示通知, 更新数据表 唤醒应用等等
 */
public interface MessageHandler {


    /**
     * 处理消息
     *
     * @param message 待处理的消息
     */
    void handle(PushMessage message);

}
