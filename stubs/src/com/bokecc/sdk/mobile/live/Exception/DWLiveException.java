package com.bokecc.sdk.mobile.live.Exception;

/**
 * Stand-in for the live-video service's error: its message says what went wrong.
 */
public class DWLiveException extends Exception {

    public DWLiveException(String message) {
        super(message);
    }
}
