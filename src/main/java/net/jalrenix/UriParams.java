package net.jalrenix;

import android.net.Uri;

/**
 * Reads query parameters of a Uri without failing on a null or opaque one.
 */
public class UriParams {

    /**
     * The decoded value of the first parameter named key, or null when the uri is null, cannot
     * have a query (e.g. mailto:) or lacks the parameter.
     */
    public static String getParam(Uri uri, String key) {
        if (uri == null || key == null || uri.isOpaque()) {
            return null;
        }
        return uri.getQueryParameter(key);
    }

    public static String getQueryParam(Uri uri, String key) {
        return getParam(uri, key);
    }

    public static String getQueryParameter(Uri uri, String key) {
        return getParam(uri, key);
    }
}
