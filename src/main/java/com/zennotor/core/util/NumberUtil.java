/*
 * parseNumber tries an exact long parse first and falls back to BigDecimal for decimals and
 * exponents; parseInt reuses it.
 */
package com.zennotor.core.util;

import java.math.BigDecimal;

/**
 * Lenient number parsing for the server's number strings: blanks and text that is no number give
 * 0; a decimal is rounded half up.
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    public static long parseNumber(String text) {
        if (text == null) {
            return 0L;
        }
        String value = text.trim();
        if (value.length() == 0) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            try {
                // Reached for text such as "12.5" (gives 13) or "1e3" (gives 1000); longValue
                // keeps only the low 64 bits of a value too large for a long.
                return new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    /**
     * As parseNumber, narrowed to int.
     */
    public static int parseInt(String text) {
        // The cast keeps the low 32 bits, so "3000000000" gives -1294967296.
        return (int) parseNumber(text);
    }
}
