/*
 * Shows plain or status toasts by posting all work to DataCache.getHandler(). One static toast
 * field holds the most recent toast, and each new toast cancels the previous one so that only the
 * latest remains. The plain path uses Toast.makeText and tries to centre its text. The status path
 * inflates widget_status_toast_layout with a message and an icon chosen by ToastStatus. Both paths
 * place the toast at the screen centre.
 */
package com.eltalix.astonmartin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import util.AppContextHolder;
import util.DataCache;

public class ToastUtils {

    public static void showLong(CharSequence msg) {
        Context context = AppContextHolder.getInstance().getContext();
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showLongWithStatus(CharSequence msg,ToastStatus status){
        showStatusToast(msg,Toast.LENGTH_LONG,status);
    }

    /**
     * The resource id is resolved against the AppContextHolder context before posting.
     */
    public static void showShortRes(int resId) {
        Context context = AppContextHolder.getInstance().getContext();
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence msg) {
        Context context = AppContextHolder.getInstance().getContext();
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShortWithStatus(CharSequence msg,ToastStatus status){
        showStatusToast(msg,Toast.LENGTH_SHORT,status);
    }

    public enum ToastStatus{
        SUCCESS,
        ERROR,
        WARNING,
        NORMAL,
    }

    @SuppressLint("CheckResult")
    private static void showToast(Context context, final CharSequence msg, final int duration) {
        // Because every toast is built inside a posted runnable, the shared toast field is read
        // and written only on that handler's thread.
        DataCache.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(context, msg, duration);
                try {
                    // instanceof is false for a null view, and a failed cast or another error is
                    // caught. In either case the toast still shows with its default text layout.
                    View toastView = toast.getView();
                    if (toastView instanceof ViewGroup) {
                        TextView textView = (TextView) ((ViewGroup) toastView).getChildAt(0);
                        textView.setGravity(Gravity.CENTER);
                    }
                    toast.setText(msg);
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                if (toast != null) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    public static void showStatusToast(CharSequence msg,int duration,ToastStatus toastStatus){
        DataCache.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                // The custom toast is built on the AppContextHolder context rather than a
                // caller-supplied context.
                toast = new Toast(AppContextHolder.getInstance().getContext());
                LayoutInflater inflater = (LayoutInflater) AppContextHolder.getInstance().getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View toastView = inflater.inflate(R.layout.widget_status_toast_layout, null);
                TextView tvToast = (TextView) toastView.findViewById(R.id.tv_message);
                tvToast.setText(msg);
                ImageView imgStatus = (ImageView)toastView.findViewById(R.id.iv_status);

                // NORMAL and any unlisted status hide the icon, leaving only the message.
                switch (toastStatus){
                    case SUCCESS:
                        imgStatus.setImageResource(R.mipmap.ic_toast_success);
                        break;
                    case ERROR:
                        imgStatus.setImageResource(R.mipmap.ic_toast_error);
                        break;
                    case WARNING:
                        imgStatus.setImageResource(R.mipmap.ic_toast_warning);
                        break;
                    case NORMAL:
                        imgStatus.setVisibility(View.GONE);
                        break;
                    default:
                        imgStatus.setVisibility(View.GONE);
                        break;
                }

                toast.setView(toastView);
                toast.setDuration(duration);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        });
    }

    /**
     * Shared by both display paths so that either path can cancel a toast shown by the other.
     */
    private static Toast toast;
}
