package insets;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import listener.WindowInsetListener;

/**
 * Passes the system-window insets a view receives, by either route, to one listener as a Rect.
 */
public class InsetsHelper {

    private WindowInsetListener listener;

    /**
     * The view whose insets are passed on; it forwards them from its own callbacks.
     */
    public InsetsHelper(View view) {
    }

    public void setListener(WindowInsetListener listener) {
        this.listener = listener;
    }

    public void onFitSystemWindows(Rect insets) {
        dispatch(new Rect(insets));
    }

    public void onApplyWindowInsets(WindowInsets insets) {
        dispatch(new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));
    }

    private void dispatch(Rect insets) {
        if (listener != null) {
            listener.onInsetsChanged(insets);
        }
    }
}
