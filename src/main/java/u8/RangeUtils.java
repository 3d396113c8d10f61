package u8;

public class RangeUtils {

    private RangeUtils() {
    }

    /**
     * The value, but no more than max.
     */
    public static int coerce(int value, int max) {
        return Math.min(value, max);
    }
}
