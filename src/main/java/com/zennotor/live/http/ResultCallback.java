/*
 * Callback for an asynchronous result: onSuccess receives the typed value and onError receives a
 * text description.
 */
package com.zennotor.live.http;

public interface ResultCallback<T> {
    void onSuccess(T t);

    void onError(String errorDesc);
}
