package apierror;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.exceptions.ApiException;

import android.text.TextUtils;

/**
 * What every failed request does before its caller hears of it: tell the user, when asked to.
 */
public class ApiErrorHandler {

    /**
     * Shown when the failure carries no text of the server's (no connection, timeout, bad body).
     */
    public static final String DEFAULT_ERROR_MESSAGE = "网络服务异常";

    /**
     * The server's own message for an ApiException, the default text for anything else.
     */
    public static String getMessage(Throwable throwable) {
        if (throwable instanceof ApiException && !TextUtils.isEmpty(throwable.getMessage())) {
            return throwable.getMessage();
        }
        return DEFAULT_ERROR_MESSAGE;
    }

    public static void handleError(Throwable throwable, boolean showToast) {
        if (showToast) {
            ToastUtils.showShort(getMessage(throwable));
        }
    }
}
