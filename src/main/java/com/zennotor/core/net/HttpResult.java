/*
 * Gson fills status and msg into these fields for every answer class built on this one, and
 * isSuccess is the test the request and the executor use.
 */
package com.zennotor.core.net;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every answer: {"status":0,"msg":"...","data":...}. Subclasses add the data fields
 * they read; status 0 is success.
 */
public class HttpResult {

    /**
     * Starts at -1 rather than 0, so an object whose status was never set is not a success.
     */
    @SerializedName("status")
    private int state = -1;

    @SerializedName("msg")
    private String message;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return state == 0;
    }
}
