package imageutil;

import android.net.Uri;

/**
 * Image URLs of the image server (OSS), which converts images on the fly.
 */
public class ImageUrlHelper {

    private static final String OSS_PROCESS_KEY = "x-oss-process";

    private ImageUrlHelper() {
    }

    /**
     * The URL asking the server for the image as WebP; a URL that already carries a processing
     * request is returned as it is.
     */
    public static String convertImageUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter(OSS_PROCESS_KEY) != null) {
            return url;
        }
        return uri.buildUpon().appendQueryParameter(OSS_PROCESS_KEY, "image/format,webp").build().toString();
    }
}
