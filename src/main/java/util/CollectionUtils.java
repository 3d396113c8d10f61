package util;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe collection checks.
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * True for null or empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Whether index addresses an element of the list; false for a null list.
     */
    public static boolean isValidIndex(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }

    public static boolean isIndexValid(List<?> list, int index) {
        return isValidIndex(list, index);
    }

    public static boolean hasIndex(List<?> list, int index) {
        return isValidIndex(list, index);
    }

    public static boolean isInRange(List<?> list, int index) {
        return isValidIndex(list, index);
    }

    public static boolean isIndexInRange(List<?> list, int index) {
        return isValidIndex(list, index);
    }
}
