/*
 * Stand-in for PictureSelector's MediaUtils (com.luck.picture.lib; the fork the app uses is not
 * served): the pixel size of an image or video given as a file path or a content:// or file://
 * URI, as displayed (turned by its rotation); 0 x 0 when it can't be read.
 */
package com.luck.picture.lib.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.luck.picture.lib.entity.MediaExtraInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MediaUtils {

    public static MediaExtraInfo getImageSize(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int rotation = 0;
        try (InputStream in = open(context, path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return new MediaExtraInfo(0, 0);
        }
        try (InputStream in = open(context, path)) {
            rotation = new ExifInterface(in).getRotationDegrees();
        } catch (IOException | RuntimeException e) {
            // No readable orientation: taken as upright.
        }
        return sized(options.outWidth, options.outHeight, rotation);
    }

    public static MediaExtraInfo getVideoSize(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (isUri(path)) {
                retriever.setDataSource(context, Uri.parse(path));
            } else {
                retriever.setDataSource(path);
            }
            return sized(number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
                    number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT),
                    number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (RuntimeException e) {
            return new MediaExtraInfo(0, 0);
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // Nothing more to free.
            }
        }
    }

    private static MediaExtraInfo sized(int width, int height, int rotation) {
        return rotation == 90 || rotation == 270 ? new MediaExtraInfo(height, width) : new MediaExtraInfo(width, height);
    }

    private static int number(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean isUri(String path) {
        return path != null && (path.startsWith("content://") || path.startsWith("file://"));
    }

    static InputStream open(Context context, String path) throws IOException {
        if (isUri(path)) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) {
                throw new IOException("Can't open " + path);
            }
            return in;
        }
        return new FileInputStream(path);
    }
}
