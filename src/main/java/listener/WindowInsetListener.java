package listener;

import android.graphics.Rect;

public interface WindowInsetListener {
    void onInsetsChanged(Rect insets);
}
