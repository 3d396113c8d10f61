/*
 * Abstract paged-list fragment with extra hooks: a subclass may supply its own adapter, a
 * load-more footer, a header view fed with page 0 data, a background colour and list padding, and
 * it gets callbacks on first-page and later-page success. Each request is stamped with the time it
 * started, and onSuccess drops any reply whose stamp is not the latest, so a slow earlier request
 * cannot overwrite newer rows. After each successful non-empty page the unique keys of all shown
 * rows are collected. Rows of a later page whose key is already shown are removed before
 * appending. initView must run before the setup steps that use the views it finds.
 */
package com.eltalix.template.simplelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.R;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.simplelist.adapter.DataListAdapter;
import com.eltalix.template.simplelist.entity.BaseNetListData;
import com.eltalix.template.simplelist.interfaces.IDataObservableProvider;
import com.eltalix.template.simplelist.interfaces.IViewHolder;
import com.eltalix.template.simplelist.interfaces.IViewV2;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.template.widget.LoadMoreView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import observer.RequestObserver;
import net.jalrenix.RequestHelper;
import util.CollectionUtils;
import listing.BaseListItem;
import listmodel.HeaderDataListener;
import header.ViewHeader;

public abstract class AbsDataListFragmentV2<T extends BaseListItem, E extends BaseNetListData<T>, K extends AbsDataListVH<T>> extends AbsBaseFragment
        implements
        IViewHolder<T, K>,
        IDataObservableProvider<T, E>,
        IViewV2<T, E, K>,
        XSwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Last page index that returned rows; empty pages and failures leave it unchanged.
     */
    private int mCurrentPageNo;
    protected RecyclerView mRecyclerView;
    protected LinearLayoutManager mLinearLayoutManager;
    protected XSwipeRefreshLayout mSrlRoot;
    protected DataListAdapter<T, K> mDataListAdapter;
    /**
     * Header returned by getViewHeader, or null when there is none; onSuccess also hands it the
     * page 0 data.
     */
    @Nullable
    ViewHeader<E> viewHeader;
    /**
     * Start time in milliseconds of the newest request; replies carrying any other value are
     * ignored in onSuccess.
     */
    private long mCurRequestActionId;

    /**
     * Unique keys of the rows in the adapter, rebuilt after each non-empty page; null until the
     * first such page.
     */
    private List<String> mUniqueKeyList;

    /**
     * Hooks run at the start and end of bindData; the second runs once the adapter and header
     * exist but before page 0 is requested.
     */
    protected void initMyDataBeforComnonLInitogic() {

    }

    protected void initMyDataAfterComnonLInitogic() {

    }

    /**
     * A non-null adapter returned here replaces the default one and so skips its load-end and
     * onLoadMoreEnd overrides; the load-more view, listener and header are still set on it.
     */
    protected DataListAdapter<T, K> createMyAdapter() {
        return null;
    }

    @Override
    protected void bindData() {
        initMyDataBeforComnonLInitogic();
        mDataListAdapter = createMyAdapter();
        LoadMoreView loadingMoreView = getLoadingMoreView();
        if (mDataListAdapter == null) {
            mDataListAdapter = new DataListAdapter<T, K>(getItemLayoutResId(), null, this) {
                @Override
                public boolean shouldHideLoadEnd() {
                    // Hides the end-of-list footer when the supplied LoadMoreView asks for it;
                    // otherwise the adapter's own rule applies.
                    if (loadingMoreView != null && loadingMoreView.isLoadEndGone()) {
                        return true;
                    } else {
                        return super.shouldHideLoadEnd();
                    }
                }

                @Override
                public void onLoadMoreEnd() {
                    loadMoreEnd(false);
                }
            };
        }
        // Without a subclass footer a plain LoadMoreView is used, so a footer view is always set.
        if (loadingMoreView == null) {
            mDataListAdapter.setLoadMoreView(new LoadMoreView());
        } else {
            mDataListAdapter.setLoadMoreView(loadingMoreView);
        }
        mDataListAdapter.bindToRecyclerView(mRecyclerView);
        if (isNeedLoadMore()) {
            mDataListAdapter.setOnLoadMoreListener(this, mRecyclerView);
            // Switched off straight after registering and never turned back on in this class, so
            // page 1 is not requested before page 0 arrives.
            mDataListAdapter.setEnableLoadMore(false);
        }
        viewHeader = getViewHeader();
        if (viewHeader != null) {
            // A header whose view is null still receives page 0 data in onSuccess.
            View headerView = viewHeader.getHeaderView();
            if (headerView != null) {
                mDataListAdapter.addHeaderView(headerView);
            }

        }
        initMyDataAfterComnonLInitogic();
        loadTitleList(0);
    }

    @Override
    protected void bindListener() {
        mSrlRoot.setOnRefreshListener(this);
        mDataListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                T data = (T) adapter.getItem(position);
                onListItemClick(position, view, data);
            }
        });
    }

    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }

    }

    @Override
    protected void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recycler_list);
        mSrlRoot = rootView.findViewById(R.id.xsrl_root);
        int backgroundColor = getBackgroundColor();
        // A value of 0 keeps the layout's own background.
        if (backgroundColor != 0) {
            mSrlRoot.setBackgroundColor(backgroundColor);
        }

        int bottomPadding = getRecyclerViewPaddingBottom();
        int topPadding = getRecyclerViewPaddingTop();
        boolean clipTopadding = clipTopadding();
        mRecyclerView.setClipToPadding(clipTopadding);
        // Horizontal padding is always set to 0, replacing any from the layout; with clipToPadding
        // false, rows scroll through the top and bottom padding.
        mRecyclerView.setPadding(0, topPadding, 0, bottomPadding);
    }

    protected int getRecyclerViewPaddingTop() {
        return 0;
    }

    protected int getRecyclerViewPaddingBottom() {
        return 0;
    }

    protected boolean clipTopadding() {
        return true;
    }

    protected void loadTitleList(int requestPageNo) {
        // Example: a load-more sent at t=1000 and a refresh at t=1005 leave 1005 here, so the
        // load-more reply, stamped 1000, is dropped by onSuccess.
        mCurRequestActionId = System.currentTimeMillis();
        RequestObserver<E> responseObserver = new PageObserverWithActionId(mCurRequestActionId).bindOwner(this);
        if (requestPageNo == 0) {
            responseObserver.bindRefreshLayout(this.mSrlRoot);
        } else {
            responseObserver.bindLoadMoreAdapter(this.mDataListAdapter);
        }
        Flowable<HttpResult<E>> observable = provideDataObservable(requestPageNo);
        // The page number is the action id that the observer callbacks receive.
        RequestHelper.execute(observable, responseObserver, requestPageNo);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.template_common_list, null);
    }

    @Override
    public void onLoadMoreRequested() {
        if (mSrlRoot == null) {
            return;
        }
        // A refresh is running: close the footer so load-more can fire again later, and send
        // nothing now.
        if (mSrlRoot.isRefreshing()) {
            mDataListAdapter.loadMoreComplete();
            return;
        }
        loadTitleList(mCurrentPageNo + 1);
    }

    @Override
    public void onRefresh() {
        if (mSrlRoot == null) {
            return;
        }
        // A load-more in flight wins: the refresh spinner is stopped and no request is made.
        if (mDataListAdapter.isLoading()) {
            mSrlRoot.setRefreshing(false);
            return;
        }
        loadTitleList(0);
    }

    class PageObserverWithActionId extends RequestObserver<E> {
        long requestActionId;

        public PageObserverWithActionId(long requestActionId) {
            this.requestActionId = requestActionId;
        }

        @Override
        public void onFail(int actionId, Throwable throwable) {
            //只需处理首页的数据加载失败
            if (actionId == 0) {
                // The error view only replaces an empty list, so a failed refresh keeps the rows
                // already shown; the request stamp is not checked here.
                if (mDataListAdapter.getData().size() == 0) {
                    mDataListAdapter.setNewData(null);
                    ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(throwable);
                    View customView = ExceptionViewManager.getInstance().createView(getActivity(), errorData);
                    mDataListAdapter.setEmptyView(customView);
                }

            }

        }

        @Override
        public void onSuccess(int actionId, E data) {
            // Drop replies from requests superseded by a newer loadTitleList call.
            if (requestActionId != mCurRequestActionId) {
                return;
            }
            if (actionId == 0) {
                // The success hooks and the header listener run before the list is checked, so
                // they also see empty pages.
                onDataInitSuccess(data);
                HeaderDataListener<E> headerDataListener = viewHeader;
                if (headerDataListener != null) {
                    headerDataListener.onHeaderDataLoaded(data);
                }
            } else {
                onDataLoadMoreSuccess(data);
            }
            List<T> list = data.getList();
            if (CollectionUtils.isEmpty(list)) {

                // An empty page 0 clears the rows and shows getErrorData or the default empty
                // page; an empty later page changes nothing, and the return skips the key refresh
                // and page update.
                if (actionId == 0) {
                    mDataListAdapter.setNewData(null);
                    ErrorData errorData = getErrorData();
                    if (errorData == null) {
                        errorData = new ErrorData("暂无内容", "", R.mipmap.template_ic_page_empty);
                    }
                    View customView = ExceptionViewManager.getInstance().createView(getActivity(), errorData);
                    mDataListAdapter.setEmptyView(customView);
                }
                return;

            } else {
                if (actionId == 0) {
                    mDataListAdapter.setNewData(list);
                } else {
                    // Rows whose key is already shown are removed first. Example: with shown keys
                    // a, b and c, a page holding c, d and one keyless row appends d and the
                    // keyless row.
                    mDataListAdapter.addData(removeKnownItems(list));
                }
            }
            refreshUniqueKeys();
            // The index advances even when every row of a later page was a duplicate, since only
            // the raw list is tested for emptiness.
            mCurrentPageNo = actionId;
        }
    }

    /**
     * Edits and returns the same list it is given; rows with a null key are never removed.
     */
    private List<T> removeKnownItems(List<T> dataList) {
        if (dataList == null) {
            return null;
        }
        if (CollectionUtils.isEmpty(mUniqueKeyList)) {
            return dataList;
        }
        List<T> duplicateItems = new ArrayList<>();
        for (T data : dataList) {
            String uniqueKey = data.getUniqueKey();
            if (uniqueKey == null) {
                continue;
            }
            if (mUniqueKeyList.contains(uniqueKey)) {
                duplicateItems.add(data);
                continue;
            }
        }
        // removeAll matches by equals, so any row equal to a collected duplicate is removed as
        // well.
        dataList.removeAll(duplicateItems);
        return dataList;
    }

    /**
     * Rebuilds from the adapter's whole data set rather than adding only the new page, so after a
     * page 0 replace the old keys are gone.
     */
    private void refreshUniqueKeys() {
        if (mUniqueKeyList == null) {
            mUniqueKeyList = new ArrayList<>();
        } else {
            mUniqueKeyList.clear();
        }

        List<T> tmpList = mDataListAdapter.getData();
        for (T item : tmpList) {
            String uniqueKey = item.getUniqueKey();
            if (uniqueKey != null) {
                mUniqueKeyList.add(uniqueKey);
            }
        }
    }

    @Override
    public abstract boolean convert(K holder, T data);

    @Override
    public int getBackgroundColor() {
        return 0;
    }

    @Override
    @DrawableRes
    public abstract int getCloseIconReses();

    @Override
    public abstract RecyclerView.ItemDecoration getItemDecoration();

    @Override
    @LayoutRes
    public abstract int getItemLayoutResId();

    @Override
    public abstract String getPageMinTitle();

    @Override
    public abstract String getPageTitle();

    @Override
    public abstract ViewHeader getViewHeader();

    @Override
    public abstract void onListItemClick(int position, View view, T data);

    @Override
    public abstract Flowable<HttpResult<E>> provideDataObservable(int requestPageNo);

    @Override
    public abstract boolean isNeedLoadMore();

    @Override
    public void onDataInitSuccess(E data) {

    }

    @Override
    public void onDataLoadMoreSuccess(E data) {

    }

    @Override
    public abstract ErrorData getErrorData();

    @Override
    public LoadMoreView getLoadingMoreView() {
        return null;
    }

}
