package com.eltalix.template.framestyle;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.core.view.WindowCompat;

/**
 * Status bar colour and icon style. The "status type" says how dark icons are set on this device:
 * {@link #TYPE_NONE} where they can't be, {@link #TYPE_ANDROID_M} through the platform flag.
 */
public class StatusBarHelper {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_ANDROID_M = 3;

    private StatusBarHelper() {
    }

    /**
     * The status type available for the activity's window.
     */
    public static int e(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? TYPE_ANDROID_M : TYPE_NONE;
    }

    /**
     * Dark status bar icons, by the given status type.
     */
    public static void setStatusBarStyle(Activity activity, int statusType) {
        if (statusType == TYPE_ANDROID_M) {
            Window window = activity.getWindow();
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(true);
        }
    }

    /**
     * Colours the status bar, darkened by a black layer of the given alpha (0 = the colour as
     * is, 255 = black).
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int color, int alpha) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(darken(color, alpha));
    }

    private static int darken(@ColorInt int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float keep = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * keep + 0.5f);
        int green = (int) (Color.green(color) * keep + 0.5f);
        int blue = (int) (Color.blue(color) * keep + 0.5f);
        return Color.argb(255, red, green, blue);
    }
}
