package com.eltalix.template.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh layout that shows the refresh animation (RefreshLoadingView) at its top while
 * refreshing, in place of the default spinner.
 */
public class SmartRefreshLayout extends XSwipeRefreshLayout {
    private static final int INDICATOR_SIZE_DP = 48;
    private static final int INDICATOR_TOP_DP = 12;

    private final RefreshLoadingView mLoadingView;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadingView = new RefreshLoadingView(context);
        mLoadingView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachIndicator();
    }

    /**
     * Added after the content so the content stays the layout's scrolling target; the default
     * spinner (the first child) is kept for its gesture handling but not drawn.
     */
    private void attachIndicator() {
        if (mLoadingView.getParent() == null) {
            int size = dp(INDICATOR_SIZE_DP);
            addView(mLoadingView, new LayoutParams(size, size));
            getChildAt(0).setAlpha(0f);
        }
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : () -> {
            showIndicator(true);
            listener.onRefresh();
        });
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        showIndicator(refreshing);
    }

    private void showIndicator(boolean show) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 1 && mLoadingView.getParent() == null) {
            attachIndicator();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = MeasureSpec.makeMeasureSpec(dp(INDICATOR_SIZE_DP), MeasureSpec.EXACTLY);
        mLoadingView.measure(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View indicator = mLoadingView;
        int width = indicator.getMeasuredWidth();
        int l = (getMeasuredWidth() - width) / 2;
        int t = dp(INDICATOR_TOP_DP);
        indicator.layout(l, t, l + width, t + indicator.getMeasuredHeight());
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
