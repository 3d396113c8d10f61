package imageutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Makes an image file's data fit a size: lower quality first (JPEG, WEBP), then smaller
 * dimensions.
 */
public final class ImageCompressor {
    private static final int MIN_QUALITY = 30;

    private ImageCompressor() {
    }

    public static byte[] compressToSize(File file, int maxBytes, Bitmap.CompressFormat format) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("无法解码图片 " + file);
        }
        int quality = 100;
        byte[] data = encode(bitmap, format, quality);
        while (data.length > maxBytes && format != Bitmap.CompressFormat.PNG && quality > MIN_QUALITY) {
            quality -= 10;
            data = encode(bitmap, format, quality);
        }
        while (data.length > maxBytes && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 3 / 4, bitmap.getHeight() * 3 / 4, true);
            data = encode(bitmap, format, quality);
        }
        return data;
    }

    static byte[] encode(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }
}
