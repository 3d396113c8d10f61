package com.eltalix.template.widget;

/**
 * The loading indicator an activity shows over its content.
 */
public interface LoadingProgressBar extends ProgressIndicator {
    void setText(String text);

    /**
     * Margins, in pixels, of the indicator within the activity's content.
     */
    void setProgressMargin(int left, int top, int right, int bottom);
}
