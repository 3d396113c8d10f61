package device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import util.AppContextHolder;

public class DeviceCompat {

    /**
     * Packages that provide the system WebView.
     */
    private static final String[] WEBVIEW_PACKAGES = {"com.google.android.webview", "com.android.webview"};

    private DeviceCompat() {
    }

    /**
     * True when no enabled system WebView package is installed, so web pages must be shown some
     * other way.
     */
    public static boolean needsWebViewFallback() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        for (String packageName : WEBVIEW_PACKAGES) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                if (info.enabled) {
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed, try the next one
            }
        }
        return true;
    }
}
