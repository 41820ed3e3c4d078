package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the WeChat client's API factory. The API answers the app's checks truthfully: the
 * WeChat client counts as installed (and supporting the API) only when its package
 * (com.tencent.mm) is on the device. A payment sent to it is answered the way the client does:
 * it starts the app's own {@code <package>.wxapi.WXPayEntryActivity}, whose handleIntent call
 * hands the answer (a PayResp) to its IWXAPIEventHandler. Nothing here takes money, so every
 * payment answers unpaid (the user cancelled, ERR_USER_CANCEL). Only a test's own call to
 * setNextResultPaid makes the next payment paid (ERR_OK): then, before the answer, the provider
 * sends its notice of the payment (prepay_id, result_code SUCCESS) to the merchant's server at its
 * notice path, here the app's server (system property hq.host). Nothing in the app calls it.
 */
public final class WXAPIFactory {

    private static final String TAG = "WXAPIStandIn";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String NOTICE_PATH = "/pay/wechat/v1.0.0/notify";
    private static final String EXTRA_ERR_CODE = "wxapi_resp_errcode";
    private static final String EXTRA_PREPAY_ID = "wxapi_payresp_prepayid";

    private static boolean nextResultPaid;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        // The appId is ignored here, unlike the WeChat SDK, which ties the API it makes to that
        // app id.
        return new StandInApi(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * Test hook only: the next payment (one) sent to an installed client answers paid.
     */
    public static synchronized void setNextResultPaid(boolean paid) {
        nextResultPaid = paid;
    }

    private static synchronized boolean takeNextResultPaid() {
        boolean paid = nextResultPaid;
        nextResultPaid = false;
        return paid;
    }

    /** The provider's notice of a paid payment; a failed notice is only logged. */
    private static void notice(String prepayId) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    System.getProperty("hq.host") + NOTICE_PATH).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("prepay_id=" + URLEncoder.encode(String.valueOf(prepayId), "UTF-8")
                        + "&result_code=SUCCESS").getBytes(StandardCharsets.UTF_8));
            }
            Log.d(TAG, "notice answered " + connection.getResponseCode());
            connection.disconnect();
        } catch (Exception e) {
            Log.w(TAG, "notice failed", e);
        }
    }

    private static final class StandInApi implements IWXAPI {

        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        /**
         * Registering needs an installed client.
         */
        @Override
        public boolean registerApp(String appId) {
            // The WeChat SDK's registerApp registers the appId with the client, while this one
            // ignores the id and only checks that the client is installed.
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isWXAppSupportAPI() {
            // The WeChat SDK also checks that the installed client's version supports the API;
            // here any installed client counts.
            return isWXAppInstalled();
        }

        @Override
        public boolean sendReq(final PayReq req) {
            // Unlike the WeChat SDK, which opens the WeChat client to pay, nothing leaves the app
            // here: the answer is built in this method and is cancelled unless a test set the next
            // result paid.
            if (req == null || !isWXAppInstalled()) {
                return false;
            }
            final boolean paid = takeNextResultPaid();
            final Intent answer = new Intent()
                    .setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL)
                    .putExtra(EXTRA_PREPAY_ID, req.prepayId);
            // The client works apart from the app and answers once the user is done.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (paid) {
                        notice(req.prepayId);
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            context.startActivity(answer);
                        }
                    });
                }
            }).start();
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            handler.onResp(resp);
            return true;
        }
    }
}
