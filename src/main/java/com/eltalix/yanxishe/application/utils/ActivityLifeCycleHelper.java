/*
 * Keeps track of the most recently resumed activity and of whether the app has moved between
 * foreground and background, and posts each change as an ActivityLifecycleEvent on RxBus. Nothing
 * is tracked until init registers its callbacks with the Application. Those callbacks also feed
 * ActivityStackManager: every created activity is pushed onto its stack, and dead entries are
 * pruned whenever any activity is destroyed. The static sIsBackground flag is set by a delayed
 * check after an activity stops and is cleared on the next resume that finds the process in the
 * foreground, so each transition posts a single event.
 */
package com.eltalix.yanxishe.application.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.yanxishe.rxbus.event.ActivityLifecycleEvent;

import java.lang.ref.WeakReference;

import app.event.RxBus;
import util.FeatureFlags;
import app.servertime.ServerTimeSync;

public class ActivityLifeCycleHelper {

    /**
     * Held weakly so that a destroyed activity can still be garbage collected; once it is,
     * getRecentlyResumeAct returns null.
     */
    private static WeakReference<Activity> sActivityWeakReference;

    /**
     * Starts false, so the first resume after init posts no foreground event; only a background
     * transition that has been reported makes a later resume post one.
     */
    private static boolean sIsBackground;

    /**
     * Returns null before any activity has resumed, and after the last resumed activity has been
     * collected.
     */
    public static Activity getRecentlyResumeAct() {
        if (sActivityWeakReference != null) {
            return sActivityWeakReference.get();
        }
        return null;
    }

    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStackManager.getInstance().pushActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStackManager.getInstance().clearFinishedActivities();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sActivityWeakReference = new WeakReference<>(activity);
                // The flag makes the foreground event follow a reported background event, and the
                // process check confirms that the app is actually visible before the flag is
                // cleared.
                if (sIsBackground && ProcessUtils.isForeground()) {
                    sIsBackground = false;
                    ActivityLifecycleEvent event = new ActivityLifecycleEvent();
                    event.setForeground(true);
                    RxBus.getInstance().post(event);
                }
                // No resync happens when the feature flag is off, or for an activity whose simple
                // class name is "WelcomeActivity".
                if (FeatureFlags.isEnabled() && !TextUtils.equals(activity.getClass().getSimpleName(), "WelcomeActivity")) {
                    ServerTimeSync.getInstance().resyncIfNeeded();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // While already in the background no further check is scheduled, so stopping
                // several activities posts only one background event.
                if (!sIsBackground) {
                    // Captured now so the event names the activity whose stop started the check,
                    // even if the delayed run happens after other activities change state.
                    final ComponentName a = activity.getComponentName();
                    // The 500 ms delay gives a following activity of the app time to come up; if
                    // isForeground reports true by then, as in an in-app switch, nothing is
                    // posted.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!ProcessUtils.isForeground()) {
                                sIsBackground = true;
                                ActivityLifecycleEvent event = new ActivityLifecycleEvent();
                                event.setForeground(false);
                                event.setComponentName(a);
                                RxBus.getInstance().post(event);
                            }
                        }
                    }, 500);
                }
            }
        });
    }

    public static boolean isBackground() {
        return sIsBackground;
    }
}
