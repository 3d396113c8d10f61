package navbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Shows and hides the navigation bar.
 */
public class NavBarHelper {

    private NavBarHelper() {
    }

    /**
     * The orientation the activity asked for; -1 (unspecified) when the activity follows the
     * device, the case in which callers toggle the bar.
     */
    public static int getStatus(Activity activity) {
        return activity.getRequestedOrientation();
    }

    public static void showNavigationBar(Activity activity) {
        controller(activity).show(WindowInsetsCompat.Type.navigationBars());
    }

    /**
     * Hides the bar; a swipe shows it again for a moment.
     */
    public static void hideNavigationBar(Activity activity) {
        WindowInsetsControllerCompat controller = controller(activity);
        controller.hide(WindowInsetsCompat.Type.navigationBars());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /**
     * Hides or shows the bar, then has the view of that id lay itself out again for the new
     * insets.
     */
    public static void setNavBarHidden(boolean hidden, Activity activity, @IdRes int contentId) {
        if (hidden) {
            hideNavigationBar(activity);
        } else {
            showNavigationBar(activity);
        }
        View content = activity.findViewById(contentId);
        if (content != null) {
            content.requestApplyInsets();
        }
    }

    private static WindowInsetsControllerCompat controller(Activity activity) {
        Window window = activity.getWindow();
        return WindowCompat.getInsetsController(window, window.getDecorView());
    }
}
