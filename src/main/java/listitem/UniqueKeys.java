package listitem;

import com.google.gson.Gson;

/**
 * Content keys for list items: two items of the same class with the same field values get the
 * same key, so an item that moves from one server page to the next is recognised.
 */
public final class UniqueKeys {
    private static final Gson GSON = new Gson();

    private UniqueKeys() {
    }

    public static String keyOf(Object item) {
        if (item == null) {
            return null;
        }
        return item.getClass().getName() + ":" + GSON.toJson(item);
    }
}
