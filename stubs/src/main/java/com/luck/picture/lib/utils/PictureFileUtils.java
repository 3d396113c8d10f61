/*
 * Stand-in for PictureSelector's PictureFileUtils (com.luck.picture.lib; the fork the app uses is
 * not served): paths for new media files in the app's own storage, and the file path behind a
 * content:// URI.
 */
package com.luck.picture.lib.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PictureFileUtils {

    /**
     * A path for a new file of mimeType: named fileName, or by type and time (VID_20240101_120000123.mp4)
     * when that is empty; in outDirectory, or when that is empty in the app's pictures or movies
     * folder (its cache folder if there is no external storage). The folder is created.
     */
    public static String createFilePath(Context context, String fileName, String mimeType, String outDirectory) {
        boolean video = mimeType != null && mimeType.startsWith("video");
        File dir;
        if (!TextUtils.isEmpty(outDirectory)) {
            dir = new File(outDirectory);
        } else {
            dir = context.getExternalFilesDir(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = context.getCacheDir();
            }
        }
        dir.mkdirs();
        if (TextUtils.isEmpty(fileName)) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            String prefix = video ? "VID_" : mimeType != null && mimeType.startsWith("image") ? "IMG_" : "FILE_";
            fileName = prefix + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date())
                    + (TextUtils.isEmpty(extension) ? "" : "." + extension);
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /** The file path a file:// or media content:// URI stands for, or "" when it has none. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath() == null ? "" : uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // The provider has no file path column.
        }
        return "";
    }
}
