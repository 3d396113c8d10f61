package util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * Resources of the application context, for code that has no Context at hand.
 */
public class ResourceUtils {

    private ResourceUtils() {
    }

    private static Context context() {
        return AppContextHolder.getInstance().getContext();
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(context(), id);
    }

    public static String getString(@StringRes int id) {
        return context().getString(id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(context(), id);
    }

    /**
     * The dimension in pixels.
     */
    public static float getDimension(@DimenRes int id) {
        return context().getResources().getDimension(id);
    }
}
