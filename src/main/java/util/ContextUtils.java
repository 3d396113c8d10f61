package util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the Activity behind a (possibly wrapped) Context, e.g. a view's context.
 */
public class ContextUtils {

    private ContextUtils() {
    }

    /**
     * The activity the context is or wraps, or null.
     */
    public static Activity getActivity(Context context) {
        Context unwrapped = unwrapContext(context);
        return unwrapped instanceof Activity ? (Activity) unwrapped : null;
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    /**
     * Unwraps ContextWrappers until an Activity or a context that wraps nothing else; the context
     * itself if it is no wrapper.
     */
    public static Context unwrapContext(Context context) {
        Context current = context;
        while (!(current instanceof Activity) && current instanceof ContextWrapper) {
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == null || base == current) {
                break;
            }
            current = base;
        }
        return current;
    }
}
