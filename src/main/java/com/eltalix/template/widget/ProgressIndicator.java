package com.eltalix.template.widget;

/**
 * A page's loading indicator.
 */
public interface ProgressIndicator {
    /**
     * Shows the indicator with the text (none when empty); a cancelable one is hidden by a tap.
     */
    void showProgress(boolean cancelable, String text);

    void hideProgress();

    boolean isShowing();
}
