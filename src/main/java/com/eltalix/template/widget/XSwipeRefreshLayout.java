package com.eltalix.template.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ui.refresh.RefreshView;

/**
 * The pull-to-refresh layout of the templates.
 */
public class XSwipeRefreshLayout extends SwipeRefreshLayout implements RefreshView {

    /**
     * Called when a pull asks for a refresh.
     */
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public XSwipeRefreshLayout(Context context) {
        super(context);
    }

    public XSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showRefreshView(boolean showAnimation) {
        setRefreshing(true);
    }

    @Override
    public void hideRefreshView() {
        setRefreshing(false);
    }

    @Override
    public boolean isViewRefreshing() {
        return isRefreshing();
    }
}
