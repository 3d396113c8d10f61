package display;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Window set-up of the live and discussion screens.
 */
public class WindowUtil {

    private WindowUtil() {
    }

    /**
     * Keeps the screen on while the screen is shown; does nothing for a context that is no
     * activity.
     */
    public static void setupWindow(Context context) {
        if (context instanceof Activity) {
            keepScreenOn((Activity) context, true);
        }
    }

    /**
     * Landscape: the system bars are hidden and come back for a moment on a swipe.
     */
    public static void setupLandscapeWindow(Activity activity) {
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.hide(WindowInsetsCompat.Type.systemBars());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public static void keepScreenOn(Activity activity, boolean on) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
