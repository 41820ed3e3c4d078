/*
 * Turns Unix-second strings into display texts by routing every pattern through formatSeconds,
 * which parses the text, multiplies by 1000 for Date and formats in the default time zone.
 * formatRange reuses formatDate to decide whether two times fall on one day. formatPeriod works on
 * a length in seconds and formatTwoDigits on a number string. parseYear, parseMonth and parseDay
 * read "yyyy-MM-dd" text through one shared parser that falls back to today.
 */
package com.zennotor.core.util.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of server times. A time arrives as a string of Unix seconds and is shown in the device's
 * time zone; blank text gives "", text that is no number is shown as it is.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * "yyyy.MM.dd", e.g. "2016.04.19".
     */
    public static String formatDate(String seconds) {
        return formatSeconds(seconds, "yyyy.MM.dd");
    }

    /**
     * "HH:mm", e.g. "19:30".
     */
    public static String formatTime(String seconds) {
        return formatSeconds(seconds, "HH:mm");
    }

    /**
     * "MM月dd日 HH:mm-HH:mm" when both ends fall on one day, otherwise
     * "MM月dd日 HH:mm-MM月dd日 HH:mm".
     */
    public static String formatRange(String startSeconds, String endSeconds) {
        String start = formatSeconds(startSeconds, "MM月dd日 HH:mm");
        // Comparing the yyyy.MM.dd texts tests the same calendar day, year included, in the
        // device's zone; two times on one evening give "05月01日 20:00-22:30".
        boolean sameDay = formatDate(startSeconds).equals(formatDate(endSeconds));
        String end = formatSeconds(endSeconds, sameDay ? "HH:mm" : "MM月dd日 HH:mm");
        return start + "-" + end;
    }

    /**
     * A length of time in seconds: "1小时30分钟", "2小时", "45分钟", under a minute "30秒";
     * nothing or less gives "0分钟".
     */
    public static String formatPeriod(long seconds) {
        if (seconds <= 0) {
            return "0分钟";
        }
        if (seconds < 60) {
            return seconds + "秒";
        }
        // Whole minutes only, with leftover seconds dropped: 5430 gives 90 minutes, then 1 hour
        // and 30 minutes, "1小时30分钟".
        long minutes = seconds / 60;
        long hours = minutes / 60;
        minutes = minutes % 60;
        if (hours == 0) {
            return minutes + "分钟";
        }
        return hours + "小时" + (minutes > 0 ? minutes + "分钟" : "");
    }

    /**
     * The time of a comment, "yyyy-MM-dd HH:mm".
     */
    public static String format(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd HH:mm");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatTimestamp(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A month or day number with two digits, "5" gives "05"; other text is returned as it is.
     */
    public static String formatTwoDigits(String number) {
        if (number == null) {
            return "";
        }
        String value = number.trim();
        // Only a single digit is padded; "12" and "007" come back trimmed and unchanged.
        if (value.matches("\\d")) {
            return "0" + value;
        }
        return value;
    }

    /**
     * The year of a "yyyy-MM-dd" date; today's year when the text holds no such date.
     */
    public static int parseYear(String date) {
        return parseDatePart(date, 0, Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * The month (1 to 12) of a "yyyy-MM-dd" date; today's month when the text holds no such date.
     */
    public static int parseMonth(String date) {
        // Calendar.MONTH counts January as 0, so the fallback adds 1 to match the 1 to 12 range
        // read from the text.
        return parseDatePart(date, 1, Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    /**
     * The day of month of a "yyyy-MM-dd" date; today's day when the text holds no such date.
     */
    public static int parseDay(String date) {
        return parseDatePart(date, 2, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    private static int parseDatePart(String date, int index, int fallback) {
        // The shape check guarantees that split gives three all-digit parts, so parseInt cannot
        // fail: "2016-4-9" gives 2016, 4 and 9.
        if (date == null || !date.trim().matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return fallback;
        }
        return Integer.parseInt(date.trim().split("-")[index]);
    }

    /**
     * Unix seconds in the given pattern; "" for blank text, other text that is no number as it is.
     */
    static String formatSeconds(String seconds, String pattern) {
        if (seconds == null) {
            return "";
        }
        String value = seconds.trim();
        if (value.length() == 0) {
            return "";
        }
        long time;
        try {
            time = Long.parseLong(value);
        } catch (NumberFormatException e) {
            // Text that is not a whole number, such as "今天" or "12.5", is returned trimmed rather
            // than formatted.
            return value;
        }
        // Locale.CHINA fixes the formatting whatever the device language is; the time zone is
        // still the device default. Creating a SimpleDateFormat per call avoids sharing one, since
        // the class is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time * 1000));
    }
}
