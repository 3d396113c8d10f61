/*
 * Base for dialogs that own an AppDialog: subclasses build it in createDialog, and the base routes
 * dismissal to onDismissed. show and dismiss do nothing when the dialog is null or already in the
 * requested state.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

public abstract class BaseDialog {

    protected AppDialog dialog;
    protected Activity activity;

    public BaseDialog(Activity activity) {
        this.activity = activity;
        // Runs from the base constructor before subclass field initializers, so createDialog must
        // assign dialog without relying on them.
        createDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(di -> handleDismiss(di));
        }
    }

    protected abstract void createDialog();

    /**
     * Called when the dialog is dismissed (a subclass may override this method)
     */
    public void onDismissed() {

    }

    private void handleDismiss(DialogInterface di) {
        onDismissed();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return (dialog != null && dialog.isShowing());
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            try {
                // An exception from showing is printed and swallowed, and the dialog stays hidden.
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
