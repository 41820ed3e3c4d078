package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat client's API factory. The API answers the app's checks truthfully: the
 * WeChat client counts as installed (and supporting the API) only when its package
 * (com.tencent.mm) is on the device. Nothing here takes money, so every payment answers unpaid:
 * sendReq returns false, a payment cancelled. (A real client would answer through the app's
 * WXPayEntryActivity; this app has none, so the return value is the only answer.) Only a test's
 * own call to setNextResultPaid makes the next payment answer paid; nothing in the app calls it.
 */
public final class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static boolean nextResultPaid;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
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
            return isWXAppInstalled();
        }

        @Override
        public boolean sendReq(PayReq req) {
            return req != null && isWXAppInstalled() && takeNextResultPaid();
        }
    }
}
