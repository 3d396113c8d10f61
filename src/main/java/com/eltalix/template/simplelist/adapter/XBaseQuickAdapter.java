package com.eltalix.template.simplelist.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.List;

/**
 * Single-layout adapter of the project's lists.
 */
public abstract class XBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private LoadMoreView mLoadMoreView;

    public XBaseQuickAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public XBaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void setLoadMoreView(LoadMoreView loadMoreView) {
        super.setLoadMoreView(loadMoreView);
        mLoadMoreView = loadMoreView;
    }

    /**
     * @return whether the footer says so when the list has ended, rather than going away
     */
    public boolean showsLoadMoreEnd() {
        return mLoadMoreView == null || !mLoadMoreView.isLoadEndGone();
    }

    /**
     * The list has ended: the footer shows its end view, or with gone true goes away.
     */
    public void endLoadMore(boolean gone) {
        loadMoreEnd(gone);
    }
}
