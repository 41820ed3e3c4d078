/*
 * The app implements these hooks once and installs them in HQHttpRequest.hqHttpRequestHelper.
 * Every request calls getHost and setHeader at execute time and getTimeOut when it connects.
 * isInterceptionCode is called on the main thread, only for a parsed answer and only when
 * interception is on.
 */
package com.zennotor.core.net;

import android.content.Context;

import java.util.Map;

/**
 * What the app hands the network core: its host, headers, time-out and the answers it intercepts.
 */
public abstract class HQHttpRequestHelper {

    /**
     * @param url the path the request is sent to
     */
    public abstract void setHeader(Map<String, String> header, String url);

    /**
     * @return true when the app handles this answer itself; the listener then gets onCancel
     */
    public abstract boolean isInterceptionCode(HttpResult httpResult, Context context);

    public abstract String getHost(Context context);

    public abstract int getTimeOut();
}
