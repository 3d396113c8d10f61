package net.jalrenix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import util.AppContextHolder;

/**
 * The parameters that describe this device and app build, sent with every request (headers, see
 * CommonInterceptor) and appended to the pages the app opens.
 */
public class DeviceInfo {
    public static final String KEY_DEVICE_ID = "imei";
    public static final String KEY_VERSION_NAME = "versionName";
    public static final String KEY_VERSION_CODE = "versionCode";
    public static final String KEY_MODEL = "model";
    public static final String KEY_OS_VERSION = "osVersion";
    public static final String KEY_PLATFORM = "platform";

    /**
     * A new map on each call, so callers may add to it.
     */
    public static Map<String, String> getDeviceParams() {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_DEVICE_ID, getDeviceId());
        params.put(KEY_MODEL, getModel());
        params.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
        params.put(KEY_PLATFORM, "android");
        Context context = AppContextHolder.getInstance().getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put(KEY_VERSION_NAME, info.versionName);
            params.put(KEY_VERSION_CODE, String.valueOf(info.versionCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public static Map<String, String> getCommonParams() {
        return getDeviceParams();
    }

    public static Map<String, String> getParams() {
        return getDeviceParams();
    }

    public static Map<String, String> commonParams() {
        return getDeviceParams();
    }

    public static String getValue(String key) {
        return getDeviceParams().get(key);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceId() {
        Context context = AppContextHolder.getInstance().getContext();
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Adds each parameter the url does not carry yet to its query; the url's own values are kept.
     * An empty url is returned as is.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null && uri.getQueryParameter(entry.getKey()) == null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    public static String appendQueryParams(String url, HashMap<String, String> params) {
        return appendParams(url, params);
    }

    public static String buildUrl(String url, Map<String, String> params) {
        return appendParams(url, params);
    }
}
