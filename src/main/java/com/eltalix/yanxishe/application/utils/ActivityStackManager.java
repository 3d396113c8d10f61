/*
 * Keeps a lazily created singleton stack of weak references to activities in creation order.
 * pushActivity adds entries, and clearFinishedActivities drops those that have been collected or
 * are finishing. finishPreviousActivity removes and finishes the entry just below the top, and
 * finishAll finishes every entry, newest first. getInstance does no locking, and the private
 * constructor replaces the static stack whenever it runs.
 */
package com.eltalix.yanxishe.application.utils;

import android.app.Activity;

import com.eltalix.debug.klog.KLogger;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public class ActivityStackManager {

    private static ActivityStackManager instance;

    /**
     * Weak references keep the stack from holding destroyed activities in memory; a collected
     * entry stays until a prune or pop removes it.
     */
    private static Stack<WeakReference<Activity>> activities;

    private ActivityStackManager() {
        activities = new Stack<>();
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * Removes the second entry from the top, for example B from [A, B, C] at index 3 - 2 = 1. The
     * entry is removed even when its activity has been collected, in which case null is returned;
     * fewer than two entries also give null.
     */
    private Activity popPreviousActivity() {
        int size = activities.size();
        if (size < 2) {
            return null;
        }
        WeakReference<Activity> wr = activities.remove(size - 2);
        return wr != null ? wr.get() : null;
    }

    /**
     * 移除已经销毁的Activity
     */
    public void clearFinishedActivities() {
        if (activities.size() == 0) {
            return;
        }
        try {
            for (Iterator<WeakReference<Activity>> iter = activities.listIterator(); iter.hasNext(); ) {
                WeakReference element = iter.next();
                // A null entry ends the scan early, and entries after it are left as they are.
                if (element == null) {
                    break;
                }
                if (element.get() == null) {
                    // Removing through the iterator is the only way to delete from the stack
                    // during this loop without a ConcurrentModificationException.
                    iter.remove();
                } else {
                    Activity activity = (Activity) element.get();
                    if (activity == null || activity.isFinishing()) {
                        iter.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLogger.reportError(e);
        }
    }


    /**
     * 结束上一个输入的activity
     */
    public void finishPreviousActivity() {
        try {
            Activity activity = popPreviousActivity();
            if (activity != null) {
                activity.finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
            KLogger.reportError(e);
        }
    }

    /**
     * Finishes every activity still on the stack, newest first, and empties it.
     */
    public void finishAll() {
        // pop takes entries from the top, so the newest activity is finished first; collected or
        // already finishing entries are only discarded.
        while (!activities.isEmpty()) {
            Activity activity = activities.pop().get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 隐式压如栈
     */
    public void pushActivity(Activity activity) {
        try {
            WeakReference<Activity> wr = new WeakReference<>(activity);
            // The push happens in onActivityCreated, so stack order follows creation order, not
            // resume order.
            activities.push(wr);
        } catch (Exception e) {
            e.printStackTrace();
            KLogger.reportError(e);
        }
    }


}
