/*
 * Base for MaterialDialog wrappers: the constructor builds a cancelable dialog, then calls the
 * subclass's setupButtons to add buttons. Afterwards, show and dismiss act only when the dialog's
 * showing state allows it.
 */
package app.dialog;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.afollestad.materialdialogs.MaterialDialog;

abstract class MaterialBaseDialog {

    protected MaterialDialog dialog;
    protected Context context;

    MaterialBaseDialog(Context context) {
        this.context = context;
        // Passing 0 skips inflation, so the dialog is built without a custom view.
        inflateDialog(context, 0);
    }


    /**
     * 加载MaterialBaseDialog的布局
     */
    private void inflateDialog(Context context, @LayoutRes final int layoutId) {
        View layout = null;

        if (layoutId != 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            try {
                layout = inflater.inflate(layoutId, null);
            } catch (InflateException e) {
                // A layout inflation failure is rethrown as an IllegalStateException.
                throw new IllegalStateException("This device does not support Web Views.");
            }
        }

        if (layout != null) {
            dialog = new MaterialDialog.Builder(context)
                    .customView(layout, false)
                    .cancelable(true)
                    .canceledOnTouchOutside(true)
                    .build();
        } else {
            dialog = new MaterialDialog.Builder(context)
                    .cancelable(true)
                    .canceledOnTouchOutside(true)
                    .build();
        }

        // Called from the constructor: context is already set, but subclass fields are not yet
        // initialized.
        setupButtons();
    }


    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected abstract void setupButtons();


    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


}
