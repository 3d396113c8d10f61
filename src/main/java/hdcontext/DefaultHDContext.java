package hdcontext;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.widget.LoadingProgressBar;
import com.eltalix.template.widget.XHDPageLoadingView;

/**
 * HDContext of an activity: one XHDPageLoadingView over the activity's content, made on first
 * use, serves as both progress bars.
 */
public class DefaultHDContext implements HDContext {

    private final Activity activity;
    private XHDPageLoadingView progressBar;

    public DefaultHDContext(Activity activity) {
        this.activity = activity;
    }

    @Override
    public LoadingProgressBar getProgressBar() {
        return getXProgressBar();
    }

    @Override
    public XHDPageLoadingView getXProgressBar() {
        if (progressBar == null) {
            progressBar = new XHDPageLoadingView(activity);
        }
        return progressBar;
    }

    @Override
    public void setProgressMargin(int left, int top, int right, int bottom) {
        getXProgressBar().setProgressMargin(left, top, right, bottom);
    }

    @Override
    public void showLoading(boolean cancelable, String text) {
        if (!activity.isFinishing()) {
            getXProgressBar().showProgress(cancelable, text);
        }
    }

    @Override
    public void hideLoadingProgress() {
        if (progressBar != null) {
            progressBar.hideProgress();
        }
    }

    @Override
    public boolean isLoadingProgressShowing() {
        return progressBar != null && progressBar.isShowing();
    }

    /**
     * Shows the keyboard for the view that has the focus.
     */
    @Override
    public void showKeyboard() {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            inputMethodManager().showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void hideKeyboard() {
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        inputMethodManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public boolean isForeground() {
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        }
        return !activity.isFinishing();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showMsgLong(String msg) {
        ToastUtils.showLong(msg);
    }
}
