/*
 * Stand-in for PictureSelector's SandboxTransformUtil (com.luck.picture.lib; the fork the app uses
 * is not served): copies a picked file (a path or content:// URI) into the app's own storage,
 * reporting the bytes copied so far as it goes.
 */
package com.luck.picture.lib.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SandboxTransformUtil {
    public interface OnCopyProgressListener {
        void onProgress(long copiedBytes);
    }

    /** The copy's path, named customFileName (or by type and time when empty); "" if the copy fails. */
    public String copyToSandbox(Context context, String srcPath, String mimeType, String customFileName,
            OnCopyProgressListener listener) {
        String target = PictureFileUtils.createFilePath(context, customFileName, mimeType, "");
        try (InputStream in = MediaUtils.open(context, srcPath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            long copied = 0;
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
                copied += read;
                if (listener != null) {
                    listener.onProgress(copied);
                }
            }
            return target;
        } catch (IOException | RuntimeException e) {
            new File(target).delete();
            return "";
        }
    }
}
