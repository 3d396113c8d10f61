package util;

import android.os.SystemClock;

/**
 * Drops repeated taps: a click within {@link #MIN_INTERVAL_MS} of the last accepted one counts as
 * "fast".
 */
public class ClickGuard {

    private static final long MIN_INTERVAL_MS = 500;

    private static long lastClickTime;

    private ClickGuard() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
