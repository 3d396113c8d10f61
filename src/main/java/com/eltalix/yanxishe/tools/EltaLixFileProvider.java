package com.eltalix.yanxishe.tools;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.eltalix.debug.Config;

import java.io.File;

import util.AppContextHolder;

public class EltaLixFileProvider extends FileProvider {
    public static String applicationId;
    public static String authority;

    static {
        // Fallback used when BuildConfig cannot be read by reflection; the authority below is
        // derived from it.
        applicationId = "com.eltalix.light";
        // 通过反射读取 BuildConfig 中的 APPLICATION_ID
        try {
            applicationId = (String) ReflectUtils.reflectClass(Config.getBuildConfigClassName()).field("APPLICATION_ID").get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must match the authority this provider is declared with, or getUriForFile cannot resolve
        // it.
        authority = applicationId + ".fileprovider";
    }

    public static Uri getReadUri(@NonNull Intent intent, @NonNull File file) {
        return getUriWithFlags(intent, file, false);
    }

    /**
     * Returns null if either argument is null. On API 24+ it returns a content URI, and setFlags
     * replaces any flags already on the intent; older versions get a plain file URI.
     */
    public static Uri getUriWithFlags(@NonNull Intent intent, @NonNull File file, boolean needWrite) {
        if (intent == null || file == null) {
            return null;
        }

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (needWrite) {
                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            uri = EltaLixFileProvider.getUriForFile(AppContextHolder.getInstance().getApplication(), authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Always returns a content URI, whatever the API level, and grants no permission flags.
     */
    public static Uri getFileUri(@NonNull File file) {
        return EltaLixFileProvider.getUriForFile(AppContextHolder.getInstance().getApplication(), authority, file);
    }
}
