package util;

import java.util.Locale;

/**
 * Clock-style texts for times in milliseconds: "mm:ss", or "H:mm:ss" from one hour on. Negative
 * times count as 0.
 */
public class TimeFormatter {

    private TimeFormatter() {
    }

    public static String formatTime(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String format(long millis) {
        return formatTime(millis);
    }

    public static String formatDuration(long millis) {
        return formatTime(millis);
    }

    public static String formatElapsed(long millis) {
        return formatTime(millis);
    }
}
