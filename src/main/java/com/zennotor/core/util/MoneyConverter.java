/*
 * Screen-facing text helpers. Money parsing and formatting are forwarded to NumberUtil and
 * PriceFormatter, and mobile numbers are checked and masked with one regular expression. The
 * string helpers turn null into an empty string. isPhoneNumber and formatPhone both go through
 * isMobileNumber, which trims before matching.
 */
package com.zennotor.core.util;

import com.zennotor.core.util.format.PriceFormatter;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Text helpers of the screens: money strings (the server's amounts are whole fen), phone numbers,
 * and null-safe string operations.
 */
public final class MoneyConverter {

    /**
     * A mainland mobile number: 11 digits, "1" then 3-9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private MoneyConverter() {
    }

    // ---- money

    /**
     * The amount in fen from the server's amount string; 0 for blank or broken text.
     */
    public static long parseMoney(String money) {
        return NumberUtil.parseNumber(money);
    }

    /**
     * The server's amount in fen shown in yuan, e.g. "1990" gives "19.90".
     */
    public static String formatMoney(String money) {
        return PriceFormatter.formatPrice(money);
    }

    // ---- phone numbers

    public static boolean isMobileNumber(String phone) {
        // Trimming first means a number with surrounding spaces still matches; null is rejected
        // before the matcher is reached.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    /**
     * The app's phone numbers are mobile numbers (they receive the SMS codes).
     */
    public static boolean isPhoneNumber(String phone) {
        return isMobileNumber(phone);
    }

    /**
     * A mobile number shown masked, its middle four digits hidden: "13800138000" gives
     * "138****8000"; other text is returned as it is.
     */
    public static String formatPhone(String phone) {
        if (!isMobileNumber(phone)) {
            // Text that is not a mobile number is returned untrimmed, and null becomes "".
            return phone == null ? "" : phone;
        }
        String value = phone.trim();
        // The trimmed value is exactly 11 characters here, so substring(0, 3) keeps the prefix and
        // substring(7) keeps the last four digits.
        return value.substring(0, 3) + "****" + value.substring(7);
    }

    // ---- strings

    /**
     * At most maxLength characters; a longer text is cut and ends with "...".
     */
    public static String truncate(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        if (text.length() <= maxLength) {
            return text;
        }
        // The result is maxLength + 3 characters long: "abcdef" with 4 gives "abcd...". maxLength
        // must not be negative, or substring throws.
        return text.substring(0, maxLength) + "...";
    }

    /**
     * The items joined by separator, in list order; "" for null or empty.
     */
    public static String join(List<String> items, String separator) {
        if (items == null || items.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String item : items) {
            // Testing the builder's length instead of a position means a leading null or empty
            // item adds no separator: [null, "a"] joined by "," gives "a".
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(item == null ? "" : item);
        }
        return builder.toString();
    }

    /**
     * String.replaceAll with a regular expression; "" for null text.
     */
    public static String replaceAll(String text, String regex, String replacement) {
        if (text == null) {
            return "";
        }
        // regex is a pattern and replacement may refer to groups with $, so literal text with
        // special characters must be quoted first.
        return text.replaceAll(regex, replacement);
    }

    public static int toInt(String text) {
        return NumberUtil.parseInt(text);
    }

    public static long toLong(String text) {
        return NumberUtil.parseNumber(text);
    }
}
