package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device, read from ConnectivityManager through the application context.
 */
public class NetworkUtils {

    public static final String NET_TYPE_WIFI = "wifi";
    public static final String NET_TYPE_MOBILE = "mobile";
    public static final String NET_TYPE_ETHERNET = "ethernet";
    public static final String NET_TYPE_NONE = "none";
    public static final String NET_TYPE_UNKNOWN = "unknown";

    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * A request that failed while the device is online is put down to the server.
     */
    public static boolean isServerBusy() {
        return isConnected();
    }

    /**
     * "wifi", "mobile", "ethernet", "none" or "unknown".
     */
    public static String getNetType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return NET_TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NET_TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NET_TYPE_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NET_TYPE_ETHERNET;
            default:
                return NET_TYPE_UNKNOWN;
        }
    }

    public static String getNetworkType() {
        return getNetType();
    }
}
