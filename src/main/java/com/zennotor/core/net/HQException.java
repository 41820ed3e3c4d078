/*
 * HQHttpRequest.complete builds one from the message of a refused answer.
 */
package com.zennotor.core.net;

/**
 * An error whose message can be shown to the user as it is.
 */
public class HQException extends Exception {

    public HQException(String message) {
        super(message);
    }
}
