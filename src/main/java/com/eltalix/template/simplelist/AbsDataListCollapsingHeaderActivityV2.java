/*
 * Builds a paged list screen under a collapsing app bar whose image and title come from the first
 * page's response. setContentView looks up the views, initView sets up the toolbar and
 * RecyclerView, bindData creates the adapter and asks for page 0, and bindListener wires up
 * refresh, item clicks and app bar offset changes. Pages are fetched through RequestHelper with a
 * HeaderListLoadCallback, which replaces the list for page 0, appends later pages and keeps the
 * last non-empty page number. Pull-to-refresh is allowed only while the app bar is fully expanded.
 */
package com.eltalix.template.simplelist;

import android.view.View;
import android.view.Window;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.R;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.simplelist.adapter.DataListAdapter;
import com.eltalix.template.simplelist.entity.BaseNetListCollapableData;
import com.eltalix.template.simplelist.entity.BaseNetListData;
import com.eltalix.template.simplelist.interfaces.IDataObservableProvider;
import com.eltalix.template.simplelist.interfaces.IViewHolder;
import com.eltalix.template.simplelist.interfaces.IViewV2;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.template.v2.BaseAct;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.template.widget.TemplateLoadMoreView;

import io.reactivex.Flowable;

import java.util.List;

import util.CollectionUtils;
import util.DataCache;

import listing.BaseListItem;
import header.ViewHeader;

import net.jalrenix.RequestHelper;

import observer.RequestObserver;

/**
 * 列表页封装的Activity
 */

public abstract class AbsDataListCollapsingHeaderActivityV2<T extends BaseListItem, E extends BaseNetListCollapableData<T>, K extends AbsDataListVH<T>> extends BaseAct
        implements IViewHolder<T, K>
        , IDataObservableProvider<T, E>
        , IViewV2
        , XSwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.RequestLoadMoreListener
        , Toolbar.OnMenuItemClickListener {

    /**
     * Created in bindData and used afterwards by the listeners and the callback.
     */
    private DataListAdapter<T, K> mDataListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    RecyclerView mRecyclerView;
    XSwipeRefreshLayout mSrlRoot;
    AppBarLayout mAppBarLayout;
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    protected WebImageView mWebImageViewTopic;
    protected Toolbar toolbar;
    /**
     * Last page whose response had items; empty or failed pages leave it as is. Example: after
     * pages 0 and 1 load with items, load-more asks for page 2.
     */
    private int mCurrentPageNo;
    /**
     * Null when the subclass supplies no header; page 0 data then reaches only the app bar and the
     * list.
     */
    private ViewHeader viewHeader;

    /**
     * *************数据初始化
     ********************
     */
    @Override
    protected final void bindData() {
        // Subclass hook that runs before the adapter exists.
        initMyDataBeforComnonLInitogic();
        // No load-more view or end-view rule is set here; the adapter is used as constructed.
        mDataListAdapter = new DataListAdapter<T, K>(getItemLayoutResId(), null, this) {

        };
        // mRecyclerView comes from setContentView, which must have run first.
        mDataListAdapter.bindToRecyclerView(mRecyclerView);
        if (isNeedLoadMore()) {
            mDataListAdapter.setOnLoadMoreListener(this, mRecyclerView);
            // Load-more starts switched off, while the listener stays registered for when it is
            // enabled again.
            mDataListAdapter.setEnableLoadMore(false);
        }
        viewHeader = getViewHeader();
        if (viewHeader != null) {
            View headerContentView = viewHeader.getView();
            if (headerContentView != null) {
                mDataListAdapter.addHeaderView(headerContentView);
            }
        }
        // Page 0 is requested at once; its response also fills the app bar image and title.
        loadTitleList(0);
    }

    protected abstract void initMyDataBeforComnonLInitogic();

    @Override
    protected final void bindListener() {
        mSrlRoot.setOnRefreshListener(this);
        mDataListAdapter.setOnItemClickListener((adapter, view, position) -> dispatchItemClick(adapter, view, position));
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // 当appBarLayout移动0的时候，也就是完全展开时才能下拉刷新
                mSrlRoot.setEnabled(i == 0);
                // The white icon is used only at offset 0 and the normal icon at every other
                // offset. Example: an offset of -10 after a small scroll switches to the normal
                // icon and disables refresh.
                if (i == 0) {
                    toolbar.setNavigationIcon(R.mipmap.template_ic_back_white);
                } else {
                    toolbar.setNavigationIcon(R.mipmap.template_ic_back_normal);
                }
            }
        });
    }

    @Override
    protected final void initData() {
        // If the inherited parameter check fails, the screen finishes after a 400 ms delay instead
        // of at once.
        if (!isParamlegal) {
            DataCache.getMainHandler().postDelayed(this::closeActivity, 400L);
        }
    }

    @Override
    protected final void initView() {
        // toolbar is the view found in setContentView, so that method must have run first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(""); // 作用，隐藏默认显示的title
        // Starts with the normal back icon; the offset listener swaps the icon as the app bar
        // moves.
        toolbar.setNavigationIcon(R.mipmap.template_ic_back_normal);
        toolbar.setNavigationOnClickListener(this::navigateBack);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    protected final void loadTitleList(int pageNo) {
        // Page 0 is tied to the swipe layout and later pages to the adapter, the controls that
        // start those requests.
        RequestObserver<E> listObserver = new HeaderListLoadCallback().setContext(this);
        if (pageNo == 0) {
            listObserver.setRefreshLayout(mSrlRoot);
        } else {
            listObserver.setLoadMoreAdapter(mDataListAdapter);
        }
        RequestHelper.request(provideDataObservable(pageNo), listObserver, pageNo);
    }

    @Override
    public abstract boolean convert(K helper, T item);

    @Override
    public abstract int getBackgroundColor();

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
    public abstract TemplateLoadMoreView getLoadingMoreView();

    @Override
    public abstract String getPageMinTitle();

    @Override
    public abstract String getPageTitle();

    @Override
    public abstract ViewHeader getViewHeader();

    @Override
    public abstract boolean isNeedLoadMore();

    @Override
    public abstract void onDataInitSuccess(BaseNetListData data);

    @Override
    public abstract void onDataLoadMoreSuccess(BaseNetListData data);

    @Override
    public abstract void onListItemClick(int position, View view, T item);

    @Override
    public abstract Flowable<HttpResult<E>> provideDataObservable(int pageNo);

    private void dispatchItemClick(BaseQuickAdapter adapter, View view, int position) {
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
        // A load-more that arrives during a refresh is ended at once, so the two requests do not
        // overlap.
        if (mSrlRoot.isRefreshing()) {
            mDataListAdapter.loadMoreComplete();
            return;
        }
        loadTitleList(mCurrentPageNo + 1);
    }


    @Override
    public final void onRefresh() {
        // A refresh that arrives during a load-more is dropped and its spinner stopped.
        if (mDataListAdapter.isLoading()) {
            mSrlRoot.setRefreshing(false);
            return;
        }
        loadTitleList(0);
    }

    @Override
    protected final void setContentView() {
        int view_mode = Window.FEATURE_ACTION_MODE_OVERLAY;

        // Window features must be requested before setContentView, so the overlay request comes
        // first.
        this.supportRequestWindowFeature(view_mode);
        this.setContentView(R.layout.template_common_activity_cheader_listpage);
        mWebImageViewTopic = this.findViewById(R.id.img_topic);
        mRecyclerView = this.findViewById(R.id.common_list);
        mSrlRoot = this.findViewById(R.id.xsrl_root);
        mAppBarLayout = this.findViewById(R.id.appbarlayout);
        mCollapsingToolbarLayout = this.findViewById(R.id.collapsingToolbarLayout);
        toolbar = this.findViewById(R.id.id_common_top_navigation);
    }


    /**
     * Observer for a single page request; it writes into the enclosing activity's adapter, header,
     * app bar and mCurrentPageNo.
     */
    class HeaderListLoadCallback extends RequestObserver<E> {

        @Override
        public void onFail(int pageNo, Throwable error) {
            // An error view is shown only when page 0 fails with no rows on screen; otherwise the
            // existing rows stay.
            if (pageNo == 0 && mDataListAdapter.getData().size() == 0) {
                mDataListAdapter.setNewData(null);

                ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(error);
                View errView = ExceptionViewManager.getInstance().createView(AbsDataListCollapsingHeaderActivityV2.this, errorData);
                mDataListAdapter.setEmptyView(errView);
            }
        }

        @Override
        public void onSuccess(int pageNo, E data) {
            // Before the list is touched, page 0 also updates the header, the topic image (with
            // template_bg_cheader as placeholder) and the collapsing title.
            if (pageNo == 0) {
                if (viewHeader != null) {
                    viewHeader.setData(data);
                }
                mWebImageViewTopic.setImageUrlWithPlaceholder(data.getUrl(), R.mipmap.template_bg_cheader);
                mCollapsingToolbarLayout.setTitle(data.getTitle());
            }

            List<T> rewardBeens = data.getList();
            // An empty page 0 clears the list and shows getErrorData, or a default empty state
            // when that is null; empty later pages change nothing.
            if (CollectionUtils.isEmpty(rewardBeens)) {
                if (pageNo == 0) {
                    mDataListAdapter.setNewData(null);
                    ErrorData errorData = getErrorData();
                    if (errorData == null) {
                        errorData = new ErrorData("暂无内容", "", R.mipmap.template_ic_page_empty);
                    }
                    View errView = ExceptionViewManager.getInstance().createView(AbsDataListCollapsingHeaderActivityV2.this, errorData);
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
