package util;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import display.WindowUtil;

/**
 * Static shortcuts for views and screens: the application context, dp conversion, the soft
 * keyboard, status bar icons, and keeping the screen on while a video plays or a discussion room
 * is open.
 */
public class AppContextProvider {

    private AppContextProvider() {
    }

    public static Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static int dp2px(int dp) {
        return DensityHelper.getInstance().dp2px(dp);
    }

    public static void hideSoftInput(Context context, EditText editText) {
        KeyboardHelper.hideKeyboard(context, editText);
    }

    /**
     * Dark (true) or light (false) icons on the status bar and on the navigation bar.
     */
    public static void setStatusBarStyle(Activity activity, boolean darkStatusBarIcons, boolean darkNavigationBarIcons) {
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        controller.setAppearanceLightStatusBars(darkStatusBarIcons);
        controller.setAppearanceLightNavigationBars(darkNavigationBarIcons);
    }

    public static void onVideoStart(Activity activity) {
        WindowUtil.keepScreenOn(activity, true);
    }

    public static void onVideoRelease(Activity activity) {
        WindowUtil.keepScreenOn(activity, false);
    }

    public static void attach(Activity activity) {
        if (activity != null) {
            WindowUtil.keepScreenOn(activity, true);
        }
    }

    public static void detach(Activity activity) {
        if (activity != null) {
            WindowUtil.keepScreenOn(activity, false);
        }
    }
}
