/*
 * Hashes a string's UTF-8 bytes through MD5.getMessageDigest; a null input is treated as empty.
 */
package com.zennotor.live.sdk.pay.wechat;

import java.nio.charset.Charset;

/**
 * MD5 of a text (its UTF-8 bytes) as lowercase hex; passwords travel hashed this way.
 */
public final class MD5Util {

    private MD5Util() {
    }

    /**
     * A null text is hashed as the empty text.
     */
    public static String getMD5(String text) {
        // Fixing UTF-8 keeps the hash the same whatever the device's default charset is.
        return MD5.getMessageDigest((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
    }
}
