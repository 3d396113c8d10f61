/*
 * Abstract fragment that shows a paged list in a RecyclerView under a swipe-to-refresh layout,
 * where subclasses supply the item layout, row binding, click handling and a Flowable for each
 * page. Page 0 is requested on start and on refresh, and page mCurrentPageNo + 1 on load-more.
 * Each request gets a fresh PageObserver, and the page number is handed to RequestHelper as the
 * action id. The observer reads that id back to decide between replacing the rows (page 0) and
 * appending them. initView must run before initData and bindData use the views it finds,
 * bindListener needs the adapter that bindData creates, and overridable hooks let a subclass take
 * over failed or empty pages.
 */
package com.eltalix.template.simplelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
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
import com.eltalix.template.simplelist.interfaces.IView;
import com.eltalix.template.simplelist.interfaces.IViewHolder;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.template.widget.XSwipeRefreshLayout;

import io.reactivex.Flowable;

import java.util.List;

import observer.RequestObserver;
import net.jalrenix.RequestHelper;
import util.CollectionUtils;
import listing.BaseListItem;

public abstract class AbsDataListFragment<T extends BaseListItem, E extends BaseNetListData<T>, K extends AbsDataListVH<T>> extends AbsBaseFragment implements IViewHolder<T, K>, IDataObservableProvider<T, E>, IView<T, E, K>, XSwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Index of the last page that came back with rows; it starts at 0 and is not moved by failed
     * or empty pages, so the next load-more asks for the same page again.
     */
    int mCurrentPageNo;
    protected RecyclerView mRecyclerView;
    protected LinearLayoutManager mLinearLayoutManager;
    protected XSwipeRefreshLayout mSrlRoot;
    protected DataListAdapter<T, K> mDataListAdapter;


    @Override
    protected void bindData() {
        // Starts with no data; this fragment is passed in as the IViewHolder alongside the item
        // layout id.
        mDataListAdapter = new DataListAdapter<T, K>(getItemLayoutResId(), null, this) {
        };
        mDataListAdapter.bindToRecyclerView(mRecyclerView);
        if (isNeedLoadMore()) {
            mDataListAdapter.setOnLoadMoreListener(this, mRecyclerView);
        }
        // Load-more is switched off straight after the listener is registered and nothing in this
        // class turns it back on, so reaching the list end does not request page 1 before page 0
        // arrives.
        mDataListAdapter.setEnableLoadMore(false);
        loadTitleList(0);
    }

    @Override
    protected void bindListener() {
        mSrlRoot.setOnRefreshListener(this);
        mDataListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unchecked cast; the adapter only ever receives T rows from PageObserver.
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
    }

    protected void loadTitleList(int requestPageNo) {
        // Every call builds a new observer; page 0 ties it to the swipe layout and later pages to
        // the adapter's load-more footer, so each request reports through the control that started
        // it.
        RequestObserver<E> responseObserver = new PageObserver().bindOwner(this);
        if (requestPageNo == 0) {
            responseObserver.bindRefreshLayout(this.mSrlRoot);
        } else {
            responseObserver.bindLoadMoreAdapter(this.mDataListAdapter);
        }
        Flowable<HttpResult<E>> observable = provideDataObservable(requestPageNo);
        // The page number doubles as the action id that PageObserver's callbacks receive.
        RequestHelper.execute(observable, responseObserver, requestPageNo);
    }


    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // With a null parent the root's layout_ attributes are not applied and the view is not
        // attached here.
        return inflater.inflate(R.layout.template_common_list, null);
    }

    @Override
    public void onLoadMoreRequested() {
        if (mSrlRoot == null) {
            return;
        }
        // A refresh is running: close the load-more footer and skip the request, so the two loads
        // never overlap.
        if (mSrlRoot.isRefreshing()) {
            mDataListAdapter.loadMoreComplete();
            return;
        }
        // Example: pages 0 and 1 have loaded, so mCurrentPageNo is 1 and this asks for page 2.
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

    class PageObserver extends RequestObserver<E> {

        @Override
        public void onFail(int actionId, Throwable throwable) {
            // If onPageNoLoadFail returns true the subclass has handled the failure; otherwise
            // only a page 0 failure changes the screen, clearing the rows and showing an error
            // view built from the throwable.
            if (!onPageNoLoadFail(actionId, throwable)) {
                if (actionId == 0) {
                    mDataListAdapter.setNewData(null);
                    ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(throwable);
                    View customView = ExceptionViewManager.getInstance().createView(getActivity(), errorData);
                    mDataListAdapter.setEmptyView(customView);
                }
            }

        }

        @Override
        public void onSuccess(int actionId, E data) {
            List<T> list = data.getList();
            if (CollectionUtils.isEmpty(list)) {
                // For an empty page, handleEmptyPage can claim it; if not, page 0 clears the list
                // and shows getErrorData or the built-in empty page, while an empty later page
                // leaves the rows and mCurrentPageNo as they are.
                if (!handleEmptyPage(actionId, data)) {
                    if (actionId == 0) {
                        mDataListAdapter.setNewData(null);
                        ErrorData errorData = getErrorData();
                        if (errorData == null) {
                            errorData = new ErrorData("暂无内容", "", R.mipmap.template_ic_page_empty);
                        }
                        View customView = ExceptionViewManager.getInstance().createView(getActivity(), errorData);
                        mDataListAdapter.setEmptyView(customView);
                    }
                }


            } else {
                if (actionId == 0) {
                    mDataListAdapter.setNewData(list);
                } else {
                    mDataListAdapter.addData(list);
                }
                // Runs after the rows are in the adapter; its return value is ignored.
                onPageNoLoadSuccess(actionId, data);
                // Example: page 2 returns rows, so the next load-more asks for 3; had it been
                // empty, mCurrentPageNo would stay 1 and page 2 would be asked for again.
                mCurrentPageNo = actionId;
            }
        }
    }

    @Override
    public abstract boolean convert(K holder, T data);

    @Override
    public abstract RecyclerView.ItemDecoration getItemDecoration();

    @Override
    @LayoutRes
    public abstract int getItemLayoutResId();

    @Override
    public abstract void onListItemClick(int position, View view, T data);

    @Override
    public abstract Flowable<HttpResult<E>> provideDataObservable(int requestPageNo);

    @Override
    public boolean isNeedLoadMore() {
        // Returning false here means the load-more listener is never registered.
        return true;
    }

    @Override
    public boolean onPageNoLoadFail(int requestPageNo, Throwable throwable) {
        // These defaults return false or null, so PageObserver falls back to its own error and
        // empty views.
        return false;
    }

    @Override
    public boolean onPageNoLoadSuccess(int requestPageNo, E responseData) {
        return false;
    }

    @Override
    public boolean handleEmptyPage(int requestPageNo, E responseData) {
        return false;
    }

    @Override
    public ErrorData getErrorData() {
        return null;
    }
}
