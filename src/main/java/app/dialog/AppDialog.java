/*
 * Wraps an Android Dialog built from a Builder that carries the theme, layout, cancel behaviour,
 * size, gravity and window animation. The dialog can also tell MusicController when it is shown,
 * hidden or dismissed. The private constructor copies the Builder fields onto the dialog and onto
 * its window attributes.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import util.MusicController;

public class AppDialog extends Dialog {

    private boolean musicEnabled;

    public boolean isMusicEnabled() {
        return musicEnabled;
    }

    public void setMusicEnabled(boolean musicEnabled) {
        this.musicEnabled = musicEnabled;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Called after the dialog closes; only dialogs with music enabled report to
        // MusicController.
        if (isMusicEnabled()) {
           MusicController.onDialogDismiss(getContext());
        }

    }

    @Override
    public void hide() {
        super.hide();
        // Hiding is reported to MusicController the same way as dismissing.
        if (isMusicEnabled()) {
           MusicController.onDialogDismiss(getContext());
        }
    }

    @Override
    public void show() {
        super.show();
        if (isMusicEnabled()) {
           MusicController.onDialogShow(getContext());
        }
    }

    private AppDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    private AppDialog(Builder builder) {
        this(builder.activity, builder.theme);
        // A layout id of 0 means no content view is set here.
        if (builder.layoutResId != 0) {
            setContentView(builder.layoutResId);
        }
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setMusicEnabled(builder.musicEnabled);

        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            if (layoutParams != null) {
                if (builder.widthMatchParent) {
                    // Copies the activity window's width value as it stands rather than measuring
                    // anything.
                    layoutParams.width = builder.activity.getWindow().getAttributes().width;
                }

                if (builder.heightMatchParent) {
                    layoutParams.height = builder.activity.getWindow().getAttributes().height;
                }
                // gravityMode: 0 居中，1 底部，2 顶部，3 右侧，4 左侧
                switch (builder.gravityMode) {
                    // Values outside 0 to 4 keep the window's existing gravity; the Builder
                    // default of 0 centers the dialog.
                    case 0:
                        layoutParams.gravity = Gravity.CENTER;
                        break;
                    case 1:
                        layoutParams.gravity = Gravity.BOTTOM;
                        break;
                    case 2:
                        layoutParams.gravity = Gravity.TOP;
                        break;
                    case 3:
                        layoutParams.gravity = Gravity.RIGHT;
                        break;
                    case 4:
                        layoutParams.gravity = Gravity.LEFT;
                        break;
                    default:
                        break;
                }
                // The edited params take effect only once they are written back to the window.
                getWindow().setAttributes(layoutParams);
            }
            // Applied even when the attributes were unavailable; the Builder's animationRes starts
            // at 0.
            getWindow().setWindowAnimations(builder.animationRes);
        }

    }

    public static class Builder {
        private Activity activity;
        private @StyleRes
        int theme;
        private int layoutResId;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;

        /**
         * Off by default, so MusicController hears nothing unless this is enabled.
         */
        private boolean musicEnabled = false;
        private boolean widthMatchParent;
        private boolean heightMatchParent;

        private int gravityMode;

        private int animationRes;

        /**
         * Dialogs are cancelable and close on an outside touch unless changed; width and height
         * matching are off and gravity is centered.
         */
        public Builder(Activity activity, @StyleRes int theme) {
            this.activity = activity;
            this.theme = theme;
            cancelable = true;
            canceledOnTouchOutside = true;
        }

        public AppDialog build() {
            return new AppDialog(this);
        }

        public Builder setLayout(@LayoutRes int layoutResID) {
            this.layoutResId = layoutResID;
            return this;
        }

        /**
         * Takes one of the gravity codes 0 to 4 listed in the dialog constructor, not a Gravity
         * constant.
         */
        public Builder setGravity(int gravity) {
            this.gravityMode = gravity;
            return this;
        }
    }


}
