package device;

import android.content.Context;
import android.content.res.Configuration;

import extensions.ContextExt;

public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * A tablet: the system reports a large or extra-large screen.
     */
    public static boolean isPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLandscape(Context context) {
        return ContextExt.isLandscape(context);
    }
}
