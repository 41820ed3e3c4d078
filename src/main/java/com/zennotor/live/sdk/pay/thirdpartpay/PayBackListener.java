/*
 * Callback interface with one method that takes a ThirdPayResult.
 */
package com.zennotor.live.sdk.pay.thirdpartpay;

public interface PayBackListener {
    public void onPayBack(ThirdPayResult thirdPayResult);
}
