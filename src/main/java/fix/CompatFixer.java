package fix;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;

import java.lang.reflect.Field;

import resource.ResourceHelper;

/**
 * Workarounds of platform faults. Android 8.0 throws "Only fullscreen opaque activities can
 * request orientation" when a translucent or floating activity has a fixed orientation; such an
 * activity is made orientation-free before it is created.
 */
public class CompatFixer {

    private CompatFixer() {
    }

    /**
     * Whether the activity's theme makes it translucent or floating.
     */
    public static boolean shouldFixOrientation(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent,
                android.R.attr.windowIsFloating,
                android.R.attr.windowSwipeToDismiss});
        try {
            return a.getBoolean(0, false) || a.getBoolean(1, false) || a.getBoolean(2, false);
        } finally {
            a.recycle();
        }
    }

    /**
     * Clears the fixed orientation the activity was declared with.
     */
    public static void fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            if (info != null) {
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    public static void fixResources(Resources resources) {
        ResourceHelper.adjust(resources);
    }
}
