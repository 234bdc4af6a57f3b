package app.util;

import java.util.Locale;

/**
 * Formats a time in ms as mm:ss, for example 90000 as 01:30.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String format(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
