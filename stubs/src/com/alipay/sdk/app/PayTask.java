package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay client's pay task. No Alipay client is here to take the money, so every
 * payment answers unpaid: a result still to be confirmed by the merchant's server
 * (resultStatus 8000), which then finds nothing paid. Only a test's own call to setNextResultPaid
 * makes the next payment paid: the provider first sends its notice (out_trade_no, trade_status
 * TRADE_SUCCESS) to the order info's notify_url, as Alipay does, then answers 9000. Nothing in the
 * app calls it.
 */
public class PayTask {

    private static final String UNCONFIRMED = "resultStatus={8000};memo={};result={}";
    private static final String PAID = "resultStatus={9000};memo={};result={}";

    private static boolean nextResultPaid;

    /**
     * The activity is ignored; the Alipay SDK uses it to open its payment screen or the Alipay
     * app.
     */
    public PayTask(Activity activity) {
    }

    /**
     * Pays the order (orderInfo: URL-encoded key=value pairs joined by '&') and answers with the
     * result string "resultStatus={..};memo={..};result={..}". The real client blocks its thread
     * while the user pays; this one answers at once.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        // showPayLoading is ignored because no payment screen is shown; the Alipay SDK uses it to
        // decide whether to show a loading view while it pays.
        synchronized (PayTask.class) {
            if (!nextResultPaid) {
                return UNCONFIRMED;
            }
            nextResultPaid = false;
        }
        notice(orderInfo);
        return PAID;
    }

    /** The provider's notice of a paid payment; a failed notice is only logged. */
    private static void notice(String orderInfo) {
        try {
            Map<String, String> order = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("out_trade_no=" + URLEncoder.encode(String.valueOf(order.get("out_trade_no")), "UTF-8")
                        + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
            }
            Log.d("AliPayStandIn", "notice answered " + connection.getResponseCode());
            connection.disconnect();
        } catch (Exception e) {
            Log.w("AliPayStandIn", "notice failed", e);
        }
    }

    /**
     * Test hook only: the next payment (one) answers paid.
     */
    public static synchronized void setNextResultPaid(boolean paid) {
        nextResultPaid = paid;
    }
}
