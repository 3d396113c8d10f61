package util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide helpers: one shared Gson, a Handler on the main looper, and an in-memory key/value
 * cache that lives as long as the process (nothing is written to disk).
 */
public class DataCache {

    private static final Gson GSON = new Gson();

    private static final Map<String, Object> CACHE = Collections.synchronizedMap(new HashMap<>());

    private static volatile Handler mainHandler;

    private DataCache() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static Gson gson() {
        return GSON;
    }

    public static Gson ofGson() {
        return GSON;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (DataCache.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    public static Object get(String key) {
        return CACHE.get(key);
    }

    public static void put(String key, Object value) {
        CACHE.put(key, value);
    }

    public static Object remove(String key) {
        return CACHE.remove(key);
    }

    public static void putBoolean(String key, boolean value) {
        CACHE.put(key, value);
    }

    public static void putLong(String key, long value) {
        CACHE.put(key, value);
    }

    /**
     * The cache itself, for callers that work on it as a map.
     */
    public static Map<String, Object> getTempCache() {
        return CACHE;
    }

    public static Map<String, Object> ofMapData() {
        return CACHE;
    }
}
