package orientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class OrientationHelper {

    private OrientationHelper() {
    }

    /**
     * The orientation the activity asked for; -1 (unspecified) if it asked for none.
     */
    public static int getRequestedOrientation(Activity activity) {
        return activity.getRequestedOrientation();
    }

    public static void lockLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void lockPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
