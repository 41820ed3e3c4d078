package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay client's pay task. No Alipay client is here to take the money, so every
 * payment answers unpaid: the result string of a payment the user cancelled (resultStatus 6001).
 * Only a test's own call to setNextResultPaid makes the next payment answer paid (9000); nothing in
 * the app calls it.
 */
public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};memo={用户取消支付};result={}";
    private static final String PAID = "resultStatus={9000};memo={};result={}";

    private static boolean nextResultPaid;

    public PayTask(Activity activity) {
    }

    /**
     * Pays the order and answers with the result string "resultStatus={..};memo={..};result={..}".
     * The real client blocks its thread while the user pays; this one answers at once.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            if (nextResultPaid) {
                nextResultPaid = false;
                return PAID;
            }
        }
        return CANCELLED;
    }

    /**
     * Test hook only: the next payment (one) answers paid.
     */
    public static synchronized void setNextResultPaid(boolean paid) {
        nextResultPaid = paid;
    }
}
