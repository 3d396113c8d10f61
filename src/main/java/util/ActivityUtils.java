package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * Version and channel of the installed app.
 */
public class ActivityUtils {

    /**
     * Manifest meta-data naming the distribution channel.
     */
    private static final String CHANNEL_META_KEY = "app_channel";
    private static final String DEFAULT_CHANNEL = "official";

    private ActivityUtils() {
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The version name, or "" if it can't be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : PackageInfoCompat.getLongVersionCode(info);
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * The channel named in the manifest meta-data, or "official".
     */
    public static String getAppChannel() {
        Context context = AppContextHolder.getInstance().getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object channel = metaData == null ? null : metaData.get(CHANNEL_META_KEY);
            return channel == null ? DEFAULT_CHANNEL : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CHANNEL;
        }
    }

    public static String getChannel() {
        return getAppChannel();
    }
}
