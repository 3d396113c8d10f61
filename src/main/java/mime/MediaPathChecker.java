package mime;

/**
 * Tells media paths and MIME types apart.
 */
public class MediaPathChecker {

    private MediaPathChecker() {
    }

    /**
     * A content:// URI.
     */
    public static boolean isContent(String path) {
        return path != null && path.startsWith("content://");
    }

    /**
     * An http:// or https:// URL.
     */
    public static boolean isHttp(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }
}
