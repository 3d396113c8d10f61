package util;

import java.util.Random;

public class DelayUtils {

    private static final Random RANDOM = new Random();

    private DelayUtils() {
    }

    /**
     * A random delay in [0, maxMillis) ms, so that clients told of the same event at the same
     * moment don't all call the server at once.
     */
    public static long getDelay(int maxMillis) {
        return maxMillis <= 0 ? 0 : RANDOM.nextInt(maxMillis);
    }
}
