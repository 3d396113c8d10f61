package widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.StyleRes;

/**
 * Builds a plain Dialog of a theme; the caller sets its content.
 */
public class BaseDialog {

    private BaseDialog() {
    }

    public static class Builder {
        private final Context context;
        @StyleRes
        private final int themeResId;
        private boolean cancelable = true;
        private int gravity = Gravity.NO_GRAVITY;

        public Builder(Context context, @StyleRes int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /**
         * Whether back and a tap outside close the dialog.
         */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Where the window sits; Gravity.NO_GRAVITY (0) keeps the theme's placement.
         */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Dialog build() {
            Dialog dialog = new Dialog(context, themeResId);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            Window window = dialog.getWindow();
            if (window != null && gravity != Gravity.NO_GRAVITY) {
                window.setGravity(gravity);
            }
            return dialog;
        }
    }
}
