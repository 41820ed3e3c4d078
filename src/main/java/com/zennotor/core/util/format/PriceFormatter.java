/*
 * Converts fen to yuan strings by moving the decimal point two places in BigDecimal, so no
 * floating-point rounding enters; the string variant parses leniently first.
 */
package com.zennotor.core.util.format;

import com.zennotor.core.util.NumberUtil;

import java.math.BigDecimal;

/**
 * Prices are kept in whole fen (the server's unit) and shown in yuan with two decimals.
 */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    /**
     * 1990 gives "19.90", 0 gives "0.00", -50 gives "-0.50".
     */
    public static String format(long fen) {
        // After movePointLeft(2) on a whole number, setScale(2) never needs rounding, and
        // toPlainString avoids exponent notation.
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    /**
     * As format, for an amount string; blank or broken text counts as 0.
     */
    public static String formatPrice(String fen) {
        return format(NumberUtil.parseNumber(fen));
    }
}
