/*
 * Process-wide Observable that hands each payment result to its registered observers.
 */
package com.zennotor.live.sdk.pay.thirdpartpay;

import java.util.Observable;

/**
 * 支付订阅
 *
 */
public final class PayEventBus extends Observable {

    private static PayEventBus mInstance = new PayEventBus();

    private PayEventBus() {

    }

    public static PayEventBus instance() {
        return mInstance;
    }

    public void setPayResultChanged(ThirdPayResult result) {
        System.out.println("发布支付结果监听:"+result.mCode+","+result.mMessage);
        // Without setChanged, notifyObservers would skip the observers; the observers run on the
        // caller's thread.
        this.setChanged();
        // 这里传递给观察者任意对象，所以在实际使用中可能还需要让观察者做类型判断
        this.notifyObservers(result);
    }
}
