package com.igexin.sdk.message;

/**
 * Stand-in for the push service's pass-through message: the payload the app's server pushed,
 * handed unchanged to the app's GTIntentService.
 */
public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
