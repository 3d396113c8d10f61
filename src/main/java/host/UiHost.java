package host;

import com.eltalix.template.widget.ProgressIndicator;

import loading.LoadingView;

/**
 * A screen that offers its loading indicator, soft keyboard and messages to the views and
 * fragments it hosts.
 */
public interface UiHost extends LoadingView {

    ProgressIndicator getProgressBar();

    ProgressIndicator getXProgressBar();

    void setProgressMargin(int left, int top, int right, int bottom);

    boolean isLoadingProgressShowing();

    void showKeyboard();

    void hideKeyboard();

    /**
     * Whether the screen is in front (resumed).
     */
    boolean isForeground();

    void showMsg(String msg);

    void showMsgLong(String msg);
}
