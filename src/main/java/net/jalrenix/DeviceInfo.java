package net.jalrenix;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.util.DeviceIdUtils;
import util.ActivityUtils;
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
    public static final String KEY_CHANNEL = "channel";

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
        params.put(KEY_VERSION_NAME, ActivityUtils.getVersionName(context));
        params.put(KEY_VERSION_CODE, String.valueOf(ActivityUtils.getVersionCode(context)));
        params.put(KEY_CHANNEL, ActivityUtils.getChannel());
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

    /**
     * The device parameter named key. The url encryption helpers ask with the signed-in user's id,
     * which names no parameter: such a key is its own value (the id a signed play url is bound to).
     */
    public static String getValue(String key) {
        String value = getDeviceParams().get(key);
        return value != null || key == null ? value : key;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceId() {
        return DeviceIdUtils.getDeviceId();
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
