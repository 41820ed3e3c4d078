/*
 * Formats a Unix-seconds string as date and minutes by delegating to TimeFormatter.formatSeconds,
 * which it can reach because both classes share the package.
 */
package com.zennotor.core.util.time;

/**
 * Date and time of a server time (Unix seconds).
 */
public final class DateFormatUtil {

    private DateFormatUtil() {
    }

    /**
     * "yyyy-MM-dd HH:mm", e.g. "1460995200" gives "2016-04-19 00:00" in UTC+8; "" for blank text.
     */
    public static String formatDateTime(String seconds) {
        return TimeFormatter.formatSeconds(seconds, "yyyy-MM-dd HH:mm");
    }
}
