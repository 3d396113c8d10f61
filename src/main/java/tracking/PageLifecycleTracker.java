package tracking;

import android.app.Activity;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import track.PageTracker;

/**
 * Times activities the way PageTracker times fragments. The page name is the activity's screen
 * URL (its route) if it has one, else its class name.
 */
public class PageLifecycleTracker {

    private PageLifecycleTracker() {
    }

    public static void onPageResume(Activity activity) {
        PageTracker.pageShown(activity);
    }

    public static void onPagePause(Activity activity) {
        PageTracker.pageGone(activity, pageName(activity));
    }

    private static String pageName(Activity activity) {
        if (activity instanceof ScreenAutoTracker) {
            try {
                String url = ((ScreenAutoTracker) activity).getScreenUrl();
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            } catch (Exception ignored) {
                // fall back to the class name
            }
        }
        return activity.getClass().getName();
    }
}
