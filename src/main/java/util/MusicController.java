package util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Follows the device's rotation for a video player: while started, turning the device asks the
 * callback to switch between portrait and landscape. Rotation is ignored while the callback
 * reports the screen locked, and while a dialog holds the lock (lock/onDialogShow until
 * unlock/onDialogDismiss).
 */
public class MusicController {

    private static int lockCount;

    private OrientationEventListener listener;

    public interface Callback2 {
        /**
         * True while rotation must not change the orientation.
         */
        boolean isFullscreen();

        int getRequestedOrientation2();

        void setOrientation(int orientation);
    }

    public static synchronized void lock(Context context) {
        lockCount++;
    }

    public static synchronized void unlock(Context context) {
        if (lockCount > 0) {
            lockCount--;
        }
    }

    public static void onDialogShow(Context context) {
        lock(context);
    }

    public static void onDialogDismiss(Context context) {
        unlock(context);
    }

    private static synchronized boolean isLocked() {
        return lockCount > 0;
    }

    public void start(final Callback2 callback) {
        stop();
        listener = new OrientationEventListener(AppContextHolder.getInstance().getContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                int orientation = toScreenOrientation(degrees);
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED || isLocked() || callback.isFullscreen()) {
                    return;
                }
                if (orientation != callback.getRequestedOrientation2()) {
                    callback.setOrientation(orientation);
                }
            }
        };
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void stop() {
        if (listener != null) {
            listener.disable();
            listener = null;
        }
    }

    /**
     * The screen orientation for a device rotation in degrees; unspecified between the ranges,
     * so a device held at a slant changes nothing.
     */
    static int toScreenOrientation(int degrees) {
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        if (degrees >= 330 || degrees <= 30) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        if (degrees >= 60 && degrees <= 120) {
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        if (degrees >= 240 && degrees <= 300) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }
}
