/*
 * Builds a paged list screen. setContentView inflates a fixed layout and looks up its views,
 * initView sets up the toolbar and RecyclerView, bindData creates the adapter and asks for page 0,
 * and bindListener wires up refresh and item clicks. Subclasses supply the item layout, the item
 * binding, the header, the titles and one Flowable per page number. Each request goes through
 * RequestHelper with a ListLoadCallback, which replaces the list for page 0, appends later pages
 * and records the last non-empty page. Refresh and load-more each back off while the other is
 * running.
 */
package com.eltalix.template.simplelist;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.R;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.simplelist.adapter.DataListAdapter;
import com.eltalix.template.simplelist.entity.BaseNetListData;
import com.eltalix.template.simplelist.interfaces.IDataObservableProvider;
import com.eltalix.template.simplelist.interfaces.IViewHolder;
import com.eltalix.template.simplelist.interfaces.IViewV2;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.template.v2.BaseAct;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.template.widget.TemplateLoadMoreView;

import observer.RequestObserver;

import io.reactivex.Flowable;

import java.util.List;

import util.CollectionUtils;
import util.DataCache;

import listing.BaseListItem;
import header.ViewHeader;

import net.jalrenix.RequestHelper;

/**
 * 列表页封装的Activity
 */

public abstract class AbsDataListActivityV2<T extends BaseListItem, E extends BaseNetListData<T>, K extends AbsDataListVH<T>> extends BaseAct
        implements IViewHolder<T, K>
        , IDataObservableProvider<T, E>
        , IViewV2<T, E, K>
        , XSwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.RequestLoadMoreListener
        , Toolbar.OnMenuItemClickListener {

    /**
     * Created in bindData; bindListener, the refresh and load-more handlers and the callback all
     * dereference it, so none of them may run before bindData.
     */
    protected DataListAdapter<T, K> mDataListAdapter;
    protected LinearLayoutManager mLinearLayoutManager;
    protected RecyclerView mRecyclerView;
    protected XSwipeRefreshLayout mSrlRoot;
    protected Toolbar toolbar;
    protected TextView mPageMaxTitle;
    protected TextView mPageMiniTitle;
    protected RelativeLayout mRlRoot;
    protected View mToolbarBottomLine;
    protected RelativeLayout mRLCommonListRoot;

    /**
     * Last page number whose response carried items; starts at 0 and is left as is by empty or
     * failed pages. Example: pages 0 and 1 return items, so the value is 1 and load-more asks for
     * page 2; if page 2 comes back empty, the value stays 1 and the next load-more asks for page 2
     * again.
     */
    protected int mCurrentPageNo;
    /**
     * Kept so that page 0 responses can be pushed into the header; null when the subclass supplies
     * none.
     */
    protected ViewHeader<E> mViewHeader;

    /**
     * *************数据初始化
     ********************
     */
    @Override
    protected final void bindData() {
        // Hook that runs before the adapter exists, so it must not touch mDataListAdapter.
        initMyDataBeforComnonLInitogic();

        // Footer view supplied by the subclass; when it is null, a default TemplateLoadMoreView is
        // installed below.
        final TemplateLoadMoreView loadingMoreView = getLoadingMoreView();// 获取加载更多View
        mDataListAdapter = new DataListAdapter<T, K>(getItemLayoutResId(), null, this) {
            /*
              没有更多数据时，数据底部内容处理
             */
            @Override
            public boolean shouldHideLoadEnd() {
                // The end view is hidden when the custom footer asks for it or when the base
                // adapter already would hide it.
                return (loadingMoreView != null && loadingMoreView.isLoadEndGone()) || super.shouldHideLoadEnd();
            }

            /*
              加载更多结束，显示底部结束View
             */
            @Override
            public void onLoadMoreEnd() {
                this.loadMoreEnd(false);
            }
        };
        if (loadingMoreView == null) {
            mDataListAdapter.setLoadMoreView(new TemplateLoadMoreView());
        } else {
            mDataListAdapter.setLoadMoreView(loadingMoreView);
        }

        // Binds to mRecyclerView, which setContentView fills in, so that method must have run
        // first.
        mDataListAdapter.bindToRecyclerView(mRecyclerView);
        if (isNeedLoadMore()) {
            mDataListAdapter.setOnLoadMoreListener(this, mRecyclerView);
            // Load-more starts switched off, but the listener stays registered, so once load-more
            // is enabled again onLoadMoreRequested fetches the next page.
            mDataListAdapter.setEnableLoadMore(false);
        }

        mViewHeader = getViewHeader();
        if (mViewHeader != null) {
            // A null header and a header without a view are both skipped without error.
            View headerContentView = mViewHeader.getView();
            if (headerContentView != null) {
                mDataListAdapter.addHeaderView(headerContentView);
            }
        }

        // Runs after the adapter and header are set up but before the first request, so changes a
        // subclass makes here already apply to page 0.
        initMyDataAfterComnonLInitogic();
        loadTitleList(0);
    }

    protected void initMyDataAfterComnonLInitogic() {

    }

    protected void initMyDataBeforComnonLInitogic() {

    }

    @Override
    protected final void bindListener() {
        mSrlRoot.setOnRefreshListener(this);
        mDataListAdapter.setOnItemClickListener((adapter, view, position) -> dispatchItemClick(adapter, view, position));
    }

    @Override
    protected final void initData() {
        // When the inherited parameter check fails, the screen finishes after 400 ms on the main
        // handler rather than at once.
        if (!isParamlegal) {
            DataCache.getMainHandler().postDelayed(this::closeActivity, 400L);
        }
    }

    @Override
    protected final void initView() {
        // Only the top and bottom padding come from the subclass; the left and right padding are
        // forced to 0.
        int rvPaddingBottom = getRecyclerViewPaddingBottom();
        int paddingTop = getRecyclerViewPaddingTop();
        boolean clipTopadding = clipTopadding();
        mRecyclerView.setClipToPadding(clipTopadding);
        mRecyclerView.setPadding(0, paddingTop, 0, rvPaddingBottom);
        toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Any positive resource id replaces the default icon; 0 or a negative value keeps
        // template_ic_back_close.
        int closeIconReses = getCloseIconReses();

        if (closeIconReses > 0) {
            toolbar.setNavigationIcon(closeIconReses);
        } else {
            toolbar.setNavigationIcon(R.mipmap.template_ic_back_close);
        }

        // The built-in title is blanked because the text goes into the toolbar's own title views,
        // which are looked up below.
        toolbar.setTitle("");

        mPageMiniTitle = toolbar.findViewById(R.id.toolbar_title_min);
        mPageMaxTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbar.setOnMenuItemClickListener(this);
        mPageMaxTitle.setText(getPageTitle());

        String pageMinTitle = getPageMinTitle();
        // An empty or null subtitle hides its view entirely instead of leaving a blank line.
        mPageMiniTitle.setVisibility(TextUtils.isEmpty(pageMinTitle) ? View.GONE : View.VISIBLE);
        mPageMiniTitle.setText(pageMinTitle);

        toolbar.setNavigationOnClickListener(this::navigateBack);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        // The default of 0 is a fully transparent colour.
        mRecyclerView.setBackgroundColor(recyclerViewBackgroundColor());
    }

    protected boolean clipTopadding() {
        return true;
    }

    protected int getRecyclerViewPaddingBottom() {
        return 0;
    }

    protected int getRecyclerViewPaddingTop() {
        return 0;
    }

    protected int recyclerViewBackgroundColor() {
        return 0;
    }

    protected final void loadTitleList(int pageNo) {
        // Page 0 is tied to the swipe layout and any later page to the adapter, the two controls
        // that start those requests.
        RequestObserver<E> listObserver = new ListLoadCallback().setContext(this);
        if (pageNo == 0) {
            listObserver.setRefreshLayout(mSrlRoot);
        } else {
            listObserver.setLoadMoreAdapter(mDataListAdapter);
        }
        RequestHelper.request(provideDataObservable(pageNo), listObserver, pageNo);
    }

    /**
     * 加载列表第一页成功后实现
     */
    @Override
    public void onDataInitSuccess(E data) {
    }

    /**
     * 列表第N页数据请求成功后实现
     */
    @Override
    public void onDataLoadMoreSuccess(E data) {

    }

    @Override
    public abstract boolean convert(K helper, T item);

    @Override
    public int getBackgroundColor() {
        return 0;
    }

    @Override
    @DrawableRes
    public abstract int getCloseIconReses();

    @Override
    public abstract ErrorData getErrorData();

    @Override
    public abstract RecyclerView.ItemDecoration getItemDecoration();

    @Override
    @LayoutRes
    public abstract int getItemLayoutResId();

    @Override
    public TemplateLoadMoreView getLoadingMoreView() {
        return null;
    }

    @Override
    public abstract String getPageMinTitle();

    @Override
    public abstract String getPageTitle();

    @Override
    public abstract ViewHeader getViewHeader();

    @Override
    public abstract boolean isNeedLoadMore();

    @Override
    public abstract void onListItemClick(int position, View view, T item);

    @Override
    public abstract Flowable<HttpResult<E>> provideDataObservable(int pageNo);

    private void dispatchItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Unchecked cast; the callback only ever puts lists of T into the adapter.
        T item = (T) adapter.getItem(position);
        onListItemClick(position, view, item);
    }

    private void closeActivity() {
        finish();
    }

    private void navigateBack(View view) {
        onBackPressed();
    }

    @Override
    public final void onLoadMoreRequested() {
        // A load-more that arrives during a pull-to-refresh is ended at once, so page 0's result
        // is not mixed with a next-page append.
        if (mSrlRoot.isRefreshing()) {
            mDataListAdapter.loadMoreComplete();
            return;
        }
        loadTitleList(mCurrentPageNo + 1);
    }


    @Override
    public final void onRefresh() {
        // Likewise, a refresh that arrives during a load-more is dropped and its spinner stopped,
        // so the two kinds of request do not overlap.
        if (mDataListAdapter.isLoading()) {
            mSrlRoot.setRefreshing(false);
            return;
        }
        loadTitleList(0);
    }

    @Override
    protected final void setContentView() {
        // The action-mode overlay is requested before setContentView, because Android requires
        // window features to be requested before content is set.
        int view_mode = Window.FEATURE_ACTION_MODE_OVERLAY;
        supportRequestWindowFeature(view_mode);
        this.setContentView(R.layout.template_common_activity_listpage);
        mRecyclerView = this.findViewById(R.id.recycler_list);
        mSrlRoot = this.findViewById(R.id.xsrl_root);
        mRlRoot = this.findViewById(R.id.rl_root);
        mToolbarBottomLine = this.findViewById(R.id.view_toolbar_bottom_line);
        mRLCommonListRoot = this.findViewById(R.id.comment_list_root);
    }


    /**
     * Observer for a single page request; it reads and writes the enclosing activity's adapter,
     * header and mCurrentPageNo.
     */
    class ListLoadCallback extends RequestObserver<E> {

        @Override
        public void onFail(int pageNo, Throwable error) {
            // An error view is shown only when the first page fails on an empty list; a failed
            // refresh keeps the existing rows, and failures of later pages are not handled here.
            if (pageNo == 0 && mDataListAdapter.getData().size() == 0) {
                // Clearing the data first lets the adapter show the empty view that is set next.
                mDataListAdapter.setNewData(null);

                ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(error);
                View errView = ExceptionViewManager.getInstance().createView(AbsDataListActivityV2.this, errorData);
                mDataListAdapter.setEmptyView(errView);
            }
        }

        @Override
        public void onSuccess(int pageNo, E data) {
            // The subclass and header hooks run before the list is updated, and they run even for
            // pages that turn out to be empty.
            if (pageNo == 0) {
                onDataInitSuccess(data);
                if (mViewHeader != null) {
                    mViewHeader.setData(data);
                }
            } else {
                onDataLoadMoreSuccess(data);
            }

            List<T> rewardBeens = data.getList();
            if (CollectionUtils.isEmpty(rewardBeens)) {
                if (pageNo == 0) {
                    // An empty page 0 clears the list and shows the subclass's error data, or a
                    // default empty state when that is null; an empty later page changes nothing.
                    mDataListAdapter.setNewData(null);
                    ErrorData errorData = getErrorData();
                    if (errorData == null) {
                        errorData = new ErrorData("暂无内容", "", R.mipmap.template_ic_page_empty);
                    }
                    View errView = ExceptionViewManager.getInstance().createView(AbsDataListActivityV2.this, errorData);
                    mDataListAdapter.setEmptyView(errView);
                }
            } else {
                if (pageNo == 0) {
                    mDataListAdapter.setNewData(rewardBeens);
                } else {
                    mDataListAdapter.addData(rewardBeens);
                }
                // Only non-empty pages move the counter forward.
                mCurrentPageNo = pageNo;
            }
        }
    }

}
