/*
 * Receives the result the WeChat client sends back after a payment, turns its error code into a
 * ThirdPayResult and posts it to PayEventBus, then closes without showing anything.
 */
package com.zennotor.live.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zennotor.live.sdk.pay.thirdpartpay.PayEventBus;
import com.zennotor.live.sdk.pay.thirdpartpay.ThirdPayResult;

/**
 * Where the WeChat client hands a payment's result back (the SDK starts this activity by its name,
 * {@code <package>.wxapi.WXPayEntryActivity}): the result goes on to PayEventBus. A cancelled
 * payment is FAILED_CANCEL, which the pay screen still checks with the app's server.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads the response carried by the starting intent and calls onResp on this
        // handler; finish() comes right after, so the activity never stays on screen.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses reach the bus; any other command's response is dropped.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        ThirdPayResult result = new ThirdPayResult();
        // Every error code other than ERR_OK and ERR_USER_CANCEL falls into FAILED.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            result.mCode = ThirdPayResult.SUCCESS;
            result.mMessage = "支付成功";
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            result.mCode = ThirdPayResult.FAILED_CANCEL;
            result.mMessage = "支付取消";
        } else {
            result.mCode = ThirdPayResult.FAILED;
            result.mMessage = "支付失败，请重试";
        }
        PayEventBus.instance().setPayResultChanged(result);
    }
}
