/*
 * Turns a millisecond count into a clock-style string and drops the leftover milliseconds.
 */
package app.util;

import java.util.Locale;

/**
 * Playback times.
 */
public class TimeFormat {

    /**
     * Milliseconds as "mm:ss", or "H:mm:ss" from one hour on; a negative time counts as 0.
     */
    public static String format(long millis) {
        // Example: 3723500 ms is 3723 s, or 1 h 2 min 3 s, shown as 1:02:03; 83000 ms is shown as
        // 01:23.
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
