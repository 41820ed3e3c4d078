/*
 * Runs an Alipay payment on a worker thread and turns the SDK's reply into a ThirdPayResult.
 * makeThirdParam copies the order string. execPay starts a thread that blocks in PayTask.pay and
 * posts the reply to a static Handler. The Handler maps the reply and publishes it through
 * PayEventBus to the observer set by ThirdPartPay.pay.
 */
package com.zennotor.live.sdk.pay.thirdpartpay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.zennotor.live.sdk.pay.alipay.AliPayResult;

/**
 * 支付宝支付
 *
 */
@SuppressLint("HandlerLeak")
public class AliPay extends ThirdPartPay {

    private static final String TAG = "AliPay";

    private static final int SDK_PAY_FLAG = 100;

    /**
     * Created with no Looper argument, so it binds to the thread that first initializes AliPay,
     * which must have a Looper; results and observer calls run on that thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    ThirdPayResult thirdPayResult = getPayResult((String) msg.obj);
                    PayEventBus.instance().setPayResultChanged(thirdPayResult);
                }
                break;
                default:
                    break;
            }
        }
    };

    private String payInfo;

    /**
     * Only resultStatus decides the code. 9000 gives SUCCESS, 8000 gives SUCCESS_MAYBE with an
     * empty message, and 6001 gives FAILED with the cancel message. Anything else, including a
     * null status, gives FAILED with the retry message.
     */
    private static ThirdPayResult getPayResult(String msg) {
        System.out.println("支付宝 pay result:" + msg);
        ThirdPayResult thirdPayResult = new ThirdPayResult();
        AliPayResult payResult = new AliPayResult(msg);

        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
        String resultInfo = payResult.getResult();
        log(resultInfo);
        String resultStatus = payResult.getResultStatus();
        System.out.println("支付宝:" + resultStatus);
        // 判断resultStatus 为9000则代表支付成功
        Log.d("state", String.valueOf(resultStatus));
        if (TextUtils.equals(resultStatus, "9000")) {
            thirdPayResult.mCode = ThirdPayResult.SUCCESS;
            thirdPayResult.mMessage = "返回成功";
        } else {
            // 判断resultStatus 为非"9000"则代表可能支付失败
            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
            // 最终交易是否成功以服务端异步通知为准（小概率状态）
            if (TextUtils.equals(resultStatus, "8000")) {
                // Pay pending
                thirdPayResult.mCode = ThirdPayResult.SUCCESS_MAYBE;
                thirdPayResult.mMessage = "";


            } else if (TextUtils.equals(resultStatus, "6001")) {

                thirdPayResult.mCode = ThirdPayResult.FAILED;
                thirdPayResult.mMessage = "支付取消";
            } else {
                thirdPayResult.mCode = ThirdPayResult.FAILED;
                thirdPayResult.mMessage = "支付失败，请重试";
            }

        }

        return thirdPayResult;
    }

    @Override
    protected void makeThirdParam() {
        // execPay's worker reads this; an empty orderInfo makes it throw AssertionError on that
        // thread, and then no result is published.
        payInfo = mThirdPartPayParam.orderInfo;
    }

    private static void log(String msg) {
        // Log takes no null message: a result without its item logs "null".
        Log.d(TAG, String.valueOf(msg));
    }

    @Override
    protected void execPay() {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mThirdPartPayParam.mActivity);

                if (TextUtils.isEmpty(payInfo)) throw new AssertionError("a li pay info can not be empty");
                String result = alipay.pay(payInfo, true);

                // The Message carries the raw reply back to mHandler, since pay blocks and runs
                // off the handler's thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
