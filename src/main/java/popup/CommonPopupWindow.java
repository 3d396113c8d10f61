package popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

import util.ContextUtils;

/**
 * A PopupWindow made by a Builder: content view, size, focus and outside touch, and optionally a
 * dimmed activity behind it while it shows.
 */
public class CommonPopupWindow {

    /**
     * Alpha of the activity window while a popup with background dark shows.
     */
    private static final float DARK_ALPHA = 0.7f;

    private final PopupWindow popupWindow;
    private final Activity activity;
    private final boolean backgroundDark;

    private CommonPopupWindow(Builder builder) {
        activity = ContextUtils.getActivity(builder.context);
        backgroundDark = builder.backgroundDark;
        popupWindow = new PopupWindow(builder.contentView, builder.width, builder.height, builder.focusable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        // A background is needed for outside touches and the back key to close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(() -> setActivityAlpha(1f));
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        darken();
    }

    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        popupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        darken();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void darken() {
        if (backgroundDark) {
            setActivityAlpha(DARK_ALPHA);
        }
    }

    private void setActivityAlpha(float alpha) {
        if (!backgroundDark || activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        if (alpha < 1f) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(params);
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        private boolean backgroundDark;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setView(@LayoutRes int layoutId) {
            this.contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
            return this;
        }

        /**
         * Width and height in px; by default the content's size.
         */
        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder enableBackgroundDark(boolean backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public CommonPopupWindow create() {
            return new CommonPopupWindow(this);
        }
    }
}
