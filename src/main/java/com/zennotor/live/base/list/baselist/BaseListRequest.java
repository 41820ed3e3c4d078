/*
 * Carries the list framework's parameter map into the HTTP layer. The constructor stores the map.
 * When the base request collects its parameters, the final one-argument addParam passes the list
 * and the stored map to the subclass's two-argument addParam, which chooses the entries that are
 * sent.
 */
package com.zennotor.live.base.list.baselist;

import android.content.Context;

import com.zennotor.core.net.AbNameValuePair;
import com.zennotor.core.net.HQHttpRequest;
import com.zennotor.core.net.HttpResult;
import com.zennotor.core.net.TaskListener;

import java.util.List;
import java.util.Map;

/**
 * A request made by the list framework. Subclasses have a public constructor of the shape
 * (Context, TaskListener, Map) or (Context, TaskListener, Class, Map); the map holds the list's
 * parameters ("start" and "count" as Strings, plus the screen's own), and addParam picks from it
 * what the request sends.
 */
public abstract class BaseListRequest<T extends HttpResult> extends HQHttpRequest<T> {

    /**
     * Stored as given, not copied, so this is the same map object the caller passed in.
     */
    private final Map<String, Object> requestParams;

    public BaseListRequest(Context context, TaskListener<T> taskListener, Class<T> resultClass,
            Map<String, Object> requestParams) {
        super(context, taskListener, resultClass);
        this.requestParams = requestParams;
    }

    /**
     * Final so that no subclass can skip the map; a subclass supplies its parameters only through
     * the two-argument form.
     */
    @Override
    protected final void addParam(List<AbNameValuePair> params) {
        addParam(params, requestParams);
    }

    protected abstract void addParam(List<AbNameValuePair> params, Map<String, Object> requestParams);
}
