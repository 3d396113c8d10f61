package common;

import android.content.Context;
import android.content.SharedPreferences;

import util.AppContextHolder;

/**
 * The app's key/value settings, kept in one SharedPreferences file. Writes are committed at once,
 * so a value written just before the process dies (e.g. from a crash handler) is kept.
 */
public class PreferenceStore {

    private static final String FILE_NAME = "app_preferences";
    private static final String MEDIA_PATH_PREFIX = "media_path_";

    private PreferenceStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(AppContextHolder.getInstance().getContext());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    /**
     * The stored text, or "" if there is none.
     */
    public static String getString(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    public static void putString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * The local file path stored for a media id by saveMediaPath, or null.
     */
    public static String getMediaPath(String mediaId, Context context) {
        return prefs(context).getString(MEDIA_PATH_PREFIX + mediaId, null);
    }

    public static void saveMediaPath(String mediaId, String path, Context context) {
        prefs(context).edit().putString(MEDIA_PATH_PREFIX + mediaId, path).commit();
    }
}
