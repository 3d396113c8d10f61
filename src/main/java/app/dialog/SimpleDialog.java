/*
 * A single-button MaterialDialog whose setters each rebuild the dialog from its builder and
 * replace the held instance, so changes take effect on the next show. Any button press reports
 * selectedIndex to the SelectListener, if one is set.
 */
package app.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.common.R;

@Deprecated
public class SimpleDialog extends MaterialBaseDialog implements MaterialDialog.SingleButtonCallback {

    private SelectListener listener;
    private int selectedIndex;

    @Override
    protected void setupButtons() {
        // Registers this object for every button action, so onClick runs whichever button is
        // pressed.
        dialog = dialog.getBuilder().positiveText(context.getResources().getString(R.string.sure)).onAny(this).build();
    }


    public interface SelectListener {
        void onSelected(int position);
    }


    public SimpleDialog(Context context) {
        super(context);
    }


    public void setCancelable(boolean cancelable) {
        // Replaces dialog with a new instance; a dialog that is already showing is not the one
        // changed.
        dialog = dialog.getBuilder().cancelable(cancelable).build();
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog = dialog.getBuilder().canceledOnTouchOutside(canceledOnTouchOutside).build();
    }

    public void setContent(String content) {
        dialog = dialog.getBuilder().content(content).build();
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }


    public void setTitle(String title) {
        dialog = dialog.getBuilder().title(title).build();
    }


    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Without a listener, a click does nothing beyond the dialog's own handling.
        if (listener != null) {
            listener.onSelected(selectedIndex);
        }
    }
}
