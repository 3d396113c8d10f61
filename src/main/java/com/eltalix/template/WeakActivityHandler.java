/*
 * Base Handler that holds its activity weakly and passes each message to handleActivityMessage
 * only while the activity is still reachable and neither finishing nor destroyed. Any exception
 * thrown by the subclass is logged rather than propagated out of handleMessage.
 */
package com.eltalix.template;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eltalix.debug.klog.KLogger;

import java.lang.ref.WeakReference;

public abstract class WeakActivityHandler<T extends Activity> extends Handler {
    private WeakReference<T> activityRef;

    public WeakActivityHandler(T activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            T activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            handleActivityMessage(activity, msg);
        } catch (Exception e) {
            KLogger.logThrowableNamed("AbsBaseActivityHandler", "onMessageExecute执行异常", e);
        }
    }

    protected abstract void handleActivityMessage(T activity, Message msg);
}
