package loading;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.R;

/**
 * Modal loading dialog: a spinner and a message; it is not closed by back or an outside tap.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.UtilsLoadingDialog);
        setContentView(R.layout.utils_loading_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        messageView = findViewById(R.id.tv_loading_dialog_message);
    }

    /**
     * The message under the spinner; none when empty.
     */
    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
