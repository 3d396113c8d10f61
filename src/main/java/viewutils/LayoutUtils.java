package viewutils;

import android.content.Context;
import android.view.View;

import extensions.ContextExt;

public class LayoutUtils {

    private LayoutUtils() {
    }

    public static boolean isLandscape(Context context) {
        return ContextExt.isLandscape(context);
    }

    /**
     * The same padding left and right, and the same top and bottom.
     */
    public static void setPadding(View view, int horizontal, int vertical) {
        view.setPadding(horizontal, vertical, horizontal, vertical);
    }
}
