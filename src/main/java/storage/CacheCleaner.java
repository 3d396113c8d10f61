package storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers: clearing and deleting directories, checks, sizes, and writing bitmaps to files or
 * to the gallery.
 */
public class CacheCleaner {

    private CacheCleaner() {
    }

    /**
     * Deletes everything inside the directory, keeping the directory itself. Null is ignored.
     */
    public static void clear(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
    }

    public static void clearDir(File dir) {
        clear(dir);
    }

    /**
     * Deletes the file, or the directory with everything in it. Null is ignored.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        clear(dir);
        return dir.delete();
    }

    /**
     * A readable, non-empty file.
     */
    public static boolean isUsable(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }

    public static boolean isWritable(File file) {
        return file != null && file.canWrite();
    }

    /**
     * The size in bytes; for a directory, of everything in it.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isFileExists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /**
     * Creates the file (and its missing parent directories) unless it exists; null if that fails.
     */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        try {
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the bitmap to the file as a JPEG; the file, or null if it could not be written.
     */
    public static File saveBitmap(File file, Bitmap bitmap) {
        if (file == null || bitmap == null || createFile(file.getPath()) == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the bitmap to the file and adds it to the gallery.
     */
    public static boolean saveBitmapToGallery(Context context, File file, Bitmap bitmap) {
        saveBitmap(file, bitmap);
        return GalleryUtils.saveBitmap(context, bitmap);
    }

    public static boolean insertBitmapToGallery(Context context, Bitmap bitmap) {
        return GalleryUtils.saveBitmap(context, bitmap);
    }

    public static boolean saveBitmapToAlbum(Context context, Bitmap bitmap) {
        return GalleryUtils.saveBitmap(context, bitmap);
    }

    /**
     * Decodes base64 image data (a "data:image/...;base64," prefix is allowed) and adds the
     * picture to the gallery; false if it is no image.
     */
    public static boolean saveBase64ToAlbum(Context context, String base64) {
        if (base64 == null) {
            return false;
        }
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return bitmap != null && GalleryUtils.saveBitmap(context, bitmap);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
