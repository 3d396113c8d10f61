package j8;

public class CompareUtil {

    private CompareUtil() {
    }

    /**
     * Compares two nullable values; null sorts first.
     */
    public static <T extends Comparable<T>> int compareValues(T a, T b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }
}
