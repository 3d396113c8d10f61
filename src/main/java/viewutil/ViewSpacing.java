package viewutil;

import android.view.View;

public class ViewSpacing {

    private ViewSpacing() {
    }

    /**
     * Sets the view's padding, in px.
     */
    public static void setSpacing(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }
}
