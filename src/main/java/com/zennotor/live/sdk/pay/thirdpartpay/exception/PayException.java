/*
 * Checked base exception for a payment that cannot be started, carrying a message.
 */
package com.zennotor.live.sdk.pay.thirdpartpay.exception;

/**
 * A third-party payment that cannot be started.
 */
public class PayException extends Exception {

    public PayException(String message) {
        super(message);
    }
}
