/*
 * Computes an MD5 digest with the JDK's MessageDigest and renders it as 32 lowercase hex
 * characters. The private constructor keeps the class to its static method. A missing algorithm
 * yields null rather than an exception.
 */
package com.zennotor.live.sdk.pay.wechat;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as lowercase hex, as the WeChat pay request wants it.
 */
public final class MD5 {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private MD5() {
    }

    /**
     * e.g. "abc".getBytes() gives "900150983cd24fb0d6963f7d28e17f72". Returns null if MD5 is not
     * available.
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            // Two hex characters per byte; MD5's 16 bytes give 32 characters.
            char[] hex = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Bytes are signed, so >> 4 extends the sign; & 0xf keeps only the high nibble.
                // For example, byte 0x90 is -112, >> 4 gives -7, and -7 & 0xf gives 9, so the
                // character is '9'.
                hex[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0xf];
                hex[i * 2 + 1] = HEX_DIGITS[digest[i] & 0xf];
            }
            return new String(hex);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
