package apierror;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.event.SessionInvalidEvent;
import com.eltalix.connect.exceptions.ApiException;

import android.text.TextUtils;

import app.event.RxBus;

/**
 * What every failed request does before its caller hears of it: tell the user, when asked to, and
 * pass on the end of the session.
 */
public class ApiErrorHandler {

    /**
     * Shown when the failure carries no text of the server's (no connection, timeout, bad body).
     */
    public static final String DEFAULT_ERROR_MESSAGE = "网络服务异常";

    /**
     * The server's code for a session it no longer knows (the account signed in elsewhere, or
     * out): a SessionInvalidEvent carries its message to the screen that ends the session.
     */
    public static final int CODE_SESSION_INVALID = 1001;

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
        if (throwable instanceof ApiException && ((ApiException) throwable).getErrorCode() == CODE_SESSION_INVALID) {
            RxBus.getInstance().post(new SessionInvalidEvent(throwable.getMessage()));
        }
        if (showToast) {
            ToastUtils.showShort(getMessage(throwable));
        }
    }
}
