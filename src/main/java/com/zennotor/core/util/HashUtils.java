/*
 * Hashes text with a named JDK message digest and returns the result as lower-case hex, two
 * characters per digest byte. The only name it rewrites is SHA1, which becomes the standard name
 * SHA-1.
 */
package com.zennotor.core.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private HashUtils() {
    }

    /**
     * Digest of the text's UTF-8 bytes as lower-case hex.
     *
     * @param algorithm "MD5", "SHA1" (or "SHA-1"), "SHA-256", ...
     */
    public static String hash(String text, String algorithm) {
        String name = "SHA1".equalsIgnoreCase(algorithm) ? "SHA-1" : algorithm;
        try {
            MessageDigest digest = MessageDigest.getInstance(name);
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            char[] chars = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // The high nibble comes first; the mask after the shift drops the sign bits Java
                // extends into a negative byte, so the byte 0xAB gives "ab".
                chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
                chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException e) {
            // An algorithm name the platform does not know reaches the caller as
            // IllegalArgumentException.
            throw new IllegalArgumentException("Unknown digest " + algorithm, e);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
