package media;

import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.MimeTypeMap;

public class MimeUtils {

    private MimeUtils() {
    }

    /**
     * The file extension (without '.') of the content's MIME type, else of the URI's path; the
     * given default if neither tells.
     */
    public static String getExtension(ContentResolver resolver, Uri uri, String defaultExtension) {
        if (uri == null) {
            return defaultExtension;
        }
        String type = resolver == null ? null : resolver.getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (extension == null || extension.isEmpty()) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        return extension == null || extension.isEmpty() ? defaultExtension : extension;
    }
}
