/*
 * Base for Alipay and WeChat payments. pay checks the app, makes the given observer the only one
 * on PayEventBus and stores the parameters. It then calls makeThirdParam and execPay in that
 * order, since makeThirdParam reads the stored parameters and execPay uses what it built. Results
 * reach the observer later through PayEventBus.
 */
package com.zennotor.live.sdk.pay.thirdpartpay;

import com.zennotor.live.sdk.pay.thirdpartpay.exception.PayException;
import com.zennotor.live.sdk.pay.thirdpartpay.exception.WeChatClientErrorException;

import java.util.Observer;

/**
 * 第三方支付基类（通过工厂来创建微信以及支付宝实例）
 *
 */
public abstract class ThirdPartPay {
    /**
     * 第三方支付实际参数
     */
    protected ThirdPartPayParam mThirdPartPayParam;

    /**
     * 执行第三方支付
     * 【支付完成的结果被分装成 ThirdPayResult  ，并被PayEventBus托管分发 】
     *
     * @param thirdPartPayParam
     * @param notifier
     * @throws PayException
     */
    public void pay(ThirdPartPayParam thirdPartPayParam, Observer notifier) throws PayException {

        // 当客户端没有安装，或者安装不再支持的情况
        if (checkAppOk()) {
            // 重设通知观察者
            resetObserver(notifier);
            // 设置参数的值
            this.mThirdPartPayParam = thirdPartPayParam;
            // 第三方支付所需要参数的构造过程
            makeThirdParam();
            // 执行支付
            execPay();
        }
    }

    /**
     * 检测APP是否可以使用
     *
     * @return true表示可以使用
     * @throws PayException
     */
    private boolean checkAppOk() throws PayException {
        // With the base checks, which both return true, this always returns true; only overrides
        // such as WeChatPay's can make it throw.
        if (!isAppInstalled()) {
            throw new WeChatClientErrorException();
        }
        if (!isAppSupportAPI()) {
            throw new WeChatClientErrorException();
        }
        return true;
    }

    /**
     * 重设通知观察者
     *
     * @param notifier
     */
    private void resetObserver(Observer notifier) {
        // Clearing first means a new pay drops the observer of any earlier one, so only the latest
        // caller hears a result. A null notifier makes addObserver throw NullPointerException.
        PayEventBus.instance().deleteObservers();
        PayEventBus.instance().addObserver(notifier);
    }

    /**
     * 第三方支付所需要参数的构造过程
     */
    protected abstract void makeThirdParam();

    /**
     * 执行支付
     */
    protected abstract void execPay();

    /**
     * app是否安装好
     *
     * @return true表示安装好
     */
    public boolean isAppInstalled() {
        return true;
    }

    /**
     * app 是否支持API接口
     *
     * @return true表示支持
     */
    public boolean isAppSupportAPI() {
        return true;
    }

}
