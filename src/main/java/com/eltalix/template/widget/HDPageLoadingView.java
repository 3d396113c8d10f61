package com.eltalix.template.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Loading indicator laid over an activity's content: the loading animation with an optional text.
 * While it shows it takes the touches meant for the page; a cancelable one is hidden by a tap.
 */
public class HDPageLoadingView extends FrameLayout implements LoadingProgressBar {
    private final TextView mTextView;
    private final int[] mMargins = new int[4];
    private boolean mCancelable;

    public HDPageLoadingView(Context context) {
        this(context, null);
    }

    public HDPageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.addView(new DialogLoadingView(context));
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.parseColor("#333333"));
        mTextView.setTextSize(14);
        mTextView.setVisibility(GONE);
        box.addView(mTextView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
        setOnClickListener(v -> {
            if (isCancelable()) {
                hideProgress();
            }
        });
        super.setVisibility(GONE);
    }

    protected boolean isCancelable() {
        return mCancelable;
    }

    @Override
    public void showProgress(boolean cancelable, String text) {
        mCancelable = cancelable;
        setText(text);
        setVisibility(VISIBLE);
    }

    /**
     * Made visible, it lays itself over the activity's content (once) and comes to the front.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE && getParent() == null) {
            ViewGroup content = findContent(getContext());
            if (content == null) {
                return;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(mMargins[0], mMargins[1], mMargins[2], mMargins[3]);
            content.addView(this, params);
        }
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            bringToFront();
        }
    }

    @Override
    public void hideProgress() {
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        return getParent() != null && getVisibility() == VISIBLE;
    }

    @Override
    public void setText(String text) {
        mTextView.setText(text);
        mTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public void setProgressMargin(int left, int top, int right, int bottom) {
        mMargins[0] = left;
        mMargins[1] = top;
        mMargins[2] = right;
        mMargins[3] = bottom;
        if (getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) getLayoutParams()).setMargins(left, top, right, bottom);
            requestLayout();
        }
    }

    private static ViewGroup findContent(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                View content = ((Activity) context).findViewById(android.R.id.content);
                return content instanceof ViewGroup ? (ViewGroup) content : null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
