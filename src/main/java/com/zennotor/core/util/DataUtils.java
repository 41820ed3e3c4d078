/*
 * Static helpers for null checks, text cleanup, joining and splitting lists, and parsing numbers
 * and times. Many public names are aliases that forward to one implementation, such as nullToEmpty
 * and toStr to safeString. Every text path starts from safeString, so no method here returns null
 * text, and number parsing is handed to NumberUtil.
 */
package com.zennotor.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Null-safe conversions of the server's strings: a missing text becomes "", a missing or broken
 * number becomes 0.
 */
public final class DataUtils {

    private static final String LIST_SEPARATOR = ",";
    /**
     * Tried in this order, longest first: DateFormat.parse accepts a match at the start of the
     * text, so a date-only pattern tried first would drop the time of a full timestamp.
     */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private DataUtils() {
    }

    // ---- null checks

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * A result part is valid when the server sent it at all.
     */
    public static boolean isValid(Object object) {
        return object != null;
    }

    // ---- texts

    /**
     * "" for null, the text unchanged otherwise.
     */
    public static String safeString(String text) {
        return text == null ? "" : text;
    }

    /**
     * "" for null; with trim set, leading and trailing white space is dropped.
     */
    public static String safeString(String text, boolean trim) {
        String value = safeString(text);
        return trim ? value.trim() : value;
    }

    public static String nullToEmpty(String text) {
        return safeString(text);
    }

    public static String toStr(String text) {
        return safeString(text);
    }

    /**
     * String.valueOf for any value, "" for null.
     */
    public static String asString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Text shown on a label: "" for null, trimmed when trim is set.
     */
    public static String filterText(String text, boolean trim) {
        return safeString(text, trim);
    }

    /**
     * Leading and trailing white space dropped; "" for null.
     */
    public static String trimSpaces(String text) {
        return safeString(text, true);
    }

    /**
     * A phone number as typed or stored, without spaces and dashes; "" for null.
     */
    public static String format(String phone) {
        // Example: "12 34-56" becomes "123456"; every white-space character and hyphen is removed,
        // not only those at the ends.
        return safeString(phone).replaceAll("[\\s-]", "");
    }

    /**
     * An image address ready to load: "" for null, trimmed, and "http:" put before a
     * scheme-relative "//host/..." address.
     */
    public static String formatImageUrl(String url) {
        String value = safeString(url, true);
        // Addresses with a scheme, and plain paths, pass through unchanged apart from the trim.
        if (value.startsWith("//")) {
            return "http:" + value;
        }
        return value;
    }

    public static String toImageUrl(String url) {
        return formatImageUrl(url);
    }

    // ---- lists

    /**
     * The items joined by ",", in list order; "" for null or empty.
     */
    public static String listToString(List<String> items) {
        return items == null ? "" : join(items, LIST_SEPARATOR);
    }

    public static String joinList(List<String> items) {
        return listToString(items);
    }

    /**
     * The items of a list sent by the server, joined by separator.
     */
    public static String join(List<String> items, String separator) {
        // items must not be null, which listToString checks; a separator goes before every item
        // once the builder holds text, so ["a", null, "b"] gives "a,,b".
        StringBuilder builder = new StringBuilder();
        for (String item : items) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(safeString(item));
        }
        return builder.toString();
    }

    /**
     * Splits on the literal separator (no regular expression), keeping empty parts, so "1." gives
     * ["1", ""]. Null text gives an empty list.
     */
    public static List<String> split(String text, String separator) {
        List<String> parts = new ArrayList<>();
        if (text == null) {
            return parts;
        }
        // An empty or null separator returns the whole text as a single part; an empty separator
        // would otherwise match at the same index forever.
        if (separator == null || separator.length() == 0) {
            parts.add(text);
            return parts;
        }
        int start = 0;
        int index;
        // Example: "a,b" with "," finds index 1, adds "a" and moves start to 2; there is no
        // further match, so the tail "b" is added after the loop.
        while ((index = text.indexOf(separator, start)) >= 0) {
            parts.add(text.substring(start, index));
            start = index + separator.length();
        }
        parts.add(text.substring(start));
        return parts;
    }

    // ---- numbers

    public static long parseLong(String text) {
        return NumberUtil.parseNumber(text);
    }

    public static long toLong(String text) {
        return parseLong(text);
    }

    public static int parseInt(String text) {
        return NumberUtil.parseInt(text);
    }

    public static int toInt(String text) {
        return parseInt(text);
    }

    /**
     * A point in time in seconds: the server's Unix seconds, or a date text
     * ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd") in the device's time zone; 0 for
     * anything else.
     */
    public static long parseTime(String text) {
        String value = safeString(text, true);
        if (value.length() == 0) {
            return 0L;
        }
        // A text of digits only, with an optional minus, is taken as seconds and returned as
        // parsed, with no change of unit.
        if (value.matches("-?\\d+")) {
            return parseLong(value);
        }
        for (String pattern : DATE_PATTERNS) {
            try {
                // A new format for every attempt, since SimpleDateFormat is not thread-safe; the
                // fixed locale keeps parsing apart from the device language, while the time zone
                // stays the device's.
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them into the next year.
                format.setLenient(false);
                // Milliseconds divided by 1000, cut toward zero.
                return format.parse(value).getTime() / 1000;
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return 0L;
    }
}
