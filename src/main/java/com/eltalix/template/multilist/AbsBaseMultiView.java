/*
 * A RelativeLayout that inflates a swipe-refresh layout around a RecyclerView and loads paged
 * network data into a multi-type adapter that a subclass supplies. Construction runs initView,
 * where initData creates the layout manager and callbacks, bindData attaches the adapter and picks
 * the refresh and load-more mode, and bindListener hooks pull-to-refresh. refresh() resets page to
 * 0 and load() advances it; each asks the subclass for a Flowable and subscribes it with
 * RefreshCallback or LoadCallback. The isRefreshing and isLoading flags block overlapping requests
 * until a callback clears them. Results replace or append adapter data, and empty or failed
 * results fall back to default items, an end item or an error empty view.
 */
package com.eltalix.template.multilist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.R;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.template.multilist.interfaces.IBaseListNetResult;
import com.eltalix.template.multilist.interfaces.IBaseRecyclerView;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.template.widget.XSwipeRefreshLayout;

import callback.ResponseCallback;

import io.reactivex.Flowable;

import java.util.List;

import util.NetworkUtils;

import net.jalrenix.RequestHelper;

/**
 * 基础多列表View（根据泛型定义，可以展现不同数据类型的列表）
 */
public abstract class AbsBaseMultiView<T extends AbsBaseMultiItemModel, E extends AbsBaseMultiNetData, K extends AbsBaseMultiAdapter>
        extends RelativeLayout implements BaseQuickAdapter.RequestLoadMoreListener, IBaseRecyclerView, IBaseListNetResult<T, E> {

    protected Context mContext;
    /**
     * Both are created in initData, so they stay null until initView has run; refresh and load
     * dereference them without a null check.
     */
    protected AbsBaseMultiView<T, E, K>.RefreshCallback mRefreshCallBack;
    protected AbsBaseMultiView<T, E, K>.LoadCallback mLoadCallBack;
    // adapter
    protected K mAdapter;
    protected RecyclerView mRecyclerView;
    // SwipeRefresh
    protected XSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Each flag is set before a request is subscribed and cleared in that callback's onSuccess or
     * onError, or at once when observableProvider returns null; calls made while it is set are
     * ignored.
     */
    protected boolean isRefreshing = false;
    protected boolean isLoading = false;

    protected LinearLayoutManager mLinearLayoutManager;

    /**
     * Passed to the swipe layout in bindListener, so initData must have created it first.
     */
    private RefreshLayoutListener mRefreshLayoutCallBack;
    // 当前加载的接口
    protected Flowable<HttpResult<E>> request;

    // 无刷新 无加载更多
    protected static final int TYPE_NO_REFRESH_NO_LOAD = 1;
    // 无刷新 有加载更多
    protected static final int TYPE_NO_REFRESH_LOAD = 3;
    // 有刷新 无加载更多
    protected static final int TYPE_REFRESH_NO_LOAD = 2;
    // 有刷新 有加载更多
    protected static final int TYPE_REFRESH_AND_LOAD = 4;
    // 页码
    protected int page;

    /**
     * 构造函数
     */
    public AbsBaseMultiView(Context context) {
        super(context);
        mContext = context;
        // initView runs inside the superclass constructor chain, so overrides such as getAdapter
        // and setRefreshAndLoadType execute before the subclass's own field initializers and
        // constructor body.
        initView();
    }

    /**
     * 重写2个构造器使之能在布局文件中使用
     */
    public AbsBaseMultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public AbsBaseMultiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    //<editor-fold desc="instance method">
    // 初始化视图
    protected void initView() {
        // Inflated with attachToRoot false and then added explicitly, so the swipe layout and
        // RecyclerView are looked up on root before it joins this view.
        View root = LayoutInflater.from(mContext)
                .inflate(R.layout.template_fragment_base_multi_list, this, false);
        mSwipeRefreshLayout =
                (XSwipeRefreshLayout) root.findViewById(R.id.srl_base_list);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycler_base_list);
        this.addView(root);
        // Order matters: initData creates the layout manager and listener that bindData and
        // bindListener hand on, and reversing them would pass nulls.
        initData();
        bindData();
        bindListener();
    }

    protected void bindData() {
        // 布局管理
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // 分割线
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }

        // 绑定刷新 加载更多 adapter
        mSwipeRefreshLayout.setEnabled(false);
        // 生成 adapter
        mAdapter = getAdapter();
        // With a null adapter nothing else is bound and swipe refresh stays disabled.
        if (null != mAdapter) {
            mAdapter.bindToRecyclerView(mRecyclerView);
            // Types 2 and 4 enable swipe refresh, types 3 and 4 register this view as the
            // load-more listener, and any other value, such as 0, leaves both off.
            switch (setRefreshAndLoadType()) {
                case TYPE_NO_REFRESH_NO_LOAD:
                    mSwipeRefreshLayout.setEnabled(false);
                    break;
                case TYPE_REFRESH_NO_LOAD:
                    mSwipeRefreshLayout.setEnabled(true);
                    break;
                case TYPE_NO_REFRESH_LOAD:
                    mSwipeRefreshLayout.setEnabled(false);
                    mAdapter.setOnLoadMoreListener(this, mRecyclerView);
                    break;
                case TYPE_REFRESH_AND_LOAD:
                    mSwipeRefreshLayout.setEnabled(true);
                    mAdapter.setOnLoadMoreListener(this, mRecyclerView);
                    break;
                default:
                    mSwipeRefreshLayout.setEnabled(false);
                    break;
            }
            // Load-more stays off until a non-empty refresh turns it on for types 3 and 4, so an
            // empty list never triggers load() right away.
            mAdapter.setEnableLoadMore(false);
        }
    }

    protected void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(mRefreshLayoutCallBack);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * 刷新布局开始访问网络
     */
    protected void onRefreshViewStartLoad() {
        // 可以做一些显示加载动画之类的工作。
    }

    /**
     * 刷新成功后是否用返回的数据更新列表，返回 false 时不更新
     */
    @Override
    public boolean resetAdapterData(E data) {
        // Returning false makes RefreshCallback stop after onRefreshSuccess, leaving the adapter's
        // current items and load-more state untouched.
        return true;
    }

    /**
     * @return 返回数据基类实现对象里面的T列表（解决了嵌套对象的泛型取值富难度）
     */
    protected abstract List<T> buildRefreshItemData(E data);

    /**
     * 刷新后列表没有数据或刷新失败的时候返回的默认数据列表
     *
     * @param data 数据，刷新失败时为 null
     * @return 刷新无数据的时候展示的数据列表
     */
    @Override
    public List<T> buildDefaultRefreshItemData(E data) {
        // A null or empty result makes both refresh paths clear the list and fall through to the
        // error empty view.
        return null;
    }

    /**
     * @return 返回数据基类实现对象里面的T列表（解决了嵌套对象的泛型取值富难度）
     */
    protected abstract List<T> buildLoadItemData(E data);

    /**
     * 子类需要自己实现返回的 Adapter
     */
    protected abstract K getAdapter();

    // 设置刷新与加载更多的方式(有些列表页是不需要刷新和加载更多的)
    // TYPE_NO_REFRESH_NO_LOAD 无刷新 无加载更多
    // TYPE_NO_REFRESH_LOAD 无刷新 有加载更多
    // TYPE_REFRESH_NO_LOAD 有刷新 无加载更多
    // TYPE_REFRESH_AND_LOAD 有刷新 有加载更多
    // 其它 无刷新 无加载更多
    protected abstract int setRefreshAndLoadType();


    /**
     * 网络连接错误的时候是否显示错误信息
     *
     * @return
     */
    protected boolean isShowNetErrorMessage() {
        // Passed as the third argument of RequestHelper.subscribe in both refresh and load.
        return false;
    }

    /**
     * 网络不可用时提示网络超时
     *
     * @return 网络不可用时返回 true
     */
    protected boolean netErrorNotice() {
        boolean notConnected;
        // Shows a short error toast and returns true when NetworkUtils reports no connection;
        // otherwise it returns false with no toast.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortWithStatus("\u7f51\u7edc\u8d85\u65f6\uff0c\u7a0d\u540e\u518d\u8bd5\u8bd5\u5427",
                    ToastUtils.ToastStatus.ERROR);
            notConnected = true;
        } else {
            notConnected = false;
        }
        return notConnected;
    }

    /**
     * 刷新接口
     */
    public final void refresh() {
        // page goes back to 0, so the next load() asks for page 1. A null request produces no
        // callback, so the flag and spinner are reset here.
        if (!isRefreshing) {
            isRefreshing = true;
            page = 0;
            request = observableProvider(page);
            if (null != request) {
                RequestHelper.subscribe(request, mRefreshCallBack.wrap(this), isShowNetErrorMessage());
            } else {
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * 提供observable的方法
     *
     * @param page the page count to be requested
     * @return ob
     */
    protected abstract Flowable<HttpResult<E>> observableProvider(int page);

    /**
     * 加载接口
     */
    protected final void load() {
        // page is advanced before the request is built; with a null request it is rolled back (for
        // example 2 to 3 and back to 2) and loadMoreComplete resets the adapter's load-more state.
        if (!isLoading) {
            isLoading = true;
            page++;
            request = observableProvider(page);
            if (null != request) {
                RequestHelper.subscribe(request, mLoadCallBack.wrap(this), isShowNetErrorMessage());
            } else {
                isLoading = false;
                page--;
                if (null != mAdapter) {
                    mAdapter.loadMoreComplete();
                }
            }
        }
    }

    // 刷新成功后继续要执行的工作
    @Override
    public void onRefreshSuccess(E t) {
    }

    // 刷新成功，且 list 没有数据了，执行的工作
    @Override
    public void onRefreshEmptyList() {
    }

    // 刷新失败
    @Override
    public void onRefreshFail(Throwable e) {
    }

    // 刷新成功，且 list 有数据时执行的工作
    @Override
    public void onListComplete() {
    }

    @Override
    public void onLoadSuccess(E result) {
    }

    @Override
    public void onLoadFail() {
    }

    /**
     * 没有更多数据的时候是否隐藏加载结束的页脚
     */
    protected boolean isHideLoadMoreEnd() {
        return false;
    }

    /**
     * 刷新的时候，列表没有任何数据时用于生成错误页面的数据
     */
    @Override
    public ErrorData getErrorData() {
        // When non-null, this takes priority over getErrorView and is rendered through
        // ExceptionViewManager.
        return null;
    }

    /**
     * 刷新的时候，列表没有任何数据的时候想显示错误的提示 可以实行自己的处理
     */
    @Override
    public View getErrorView(boolean isLoadError) {
        return null;
    }

    /**
     * 供子类选择添加列表分割线
     */
    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * 供子类选择添加表尾
     */
    protected T addEndData() {
        // Appended after loadMoreEnd on each load response whose list is empty, so repeated empty
        // loads add it again.
        return null;
    }

    // init 中的初始化
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        this.mRefreshCallBack = new RefreshCallback();
        this.mLoadCallBack = new LoadCallback();
        this.mRefreshLayoutCallBack = new RefreshLayoutListener();
    }

    /**
     * 刷新数据
     */
    private class RefreshCallback extends ResponseCallback<E> {
        private RefreshCallback() {
            super();
        }

        @Override
        public void onSuccess(int code, E result) {
            // The flag and spinner are cleared before any hook runs, and onRefreshSuccess fires
            // even when resetAdapterData later returns false; result is dereferenced without a
            // null check.
            isRefreshing = false;
            mSwipeRefreshLayout.setRefreshing(false);
            onRefreshSuccess(result);

            if (!resetAdapterData(result)) return;
            // Non-empty results replace all items; only types 3 and 4 then enable load-more, so
            // types 1 and 2 keep it off.
            if (result.isListNotEmpty()) {
                if (null != mAdapter) {
                    mAdapter.setNewData(buildRefreshItemData(result));
                    switch (setRefreshAndLoadType()) {
                        case TYPE_REFRESH_AND_LOAD:
                        case TYPE_NO_REFRESH_LOAD:
                            mAdapter.setEnableLoadMore(true);
                            break;
                        default:
                            mAdapter.setEnableLoadMore(false);
                            break;
                    }
                }
                onListComplete();
            } else {
                // Empty result: non-empty default items replace the list with load-more off;
                // otherwise the list is cleared and an error view is built.
                onRefreshEmptyList();
                if (null != mAdapter) {
                    List<T> items = buildDefaultRefreshItemData(result);
                    if (null != items && items.size() > 0) { // 默认数据不为空
                        mAdapter.setNewData(items);
                        mAdapter.setEnableLoadMore(false);
                    } else {
                        mAdapter.setNewData(null);
                        mAdapter.setEnableLoadMore(false);
                        // With any header present the error empty view is skipped so the header
                        // stays visible.
                        if (mAdapter.getHeaderLayoutCount() != 0) return;
                        // 没有头布局时显示错误页面
                        ErrorData data = getErrorData();
                        View errorView;
                        if (data != null) {
                            errorView = ExceptionViewManager.getInstance().createView(mContext, data);
                        } else {
                            // false marks the empty-list case, as opposed to getErrorView(true) on
                            // a failed request.
                            errorView = getErrorView(false);
                        }
                        if (errorView != null) mAdapter.setEmptyView(errorView);
                    }
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            isRefreshing = false;
            mSwipeRefreshLayout.setRefreshing(false);
            onRefreshFail(e);
            if (null != mAdapter) {
                // Same fallback as the empty-success path, but with null data and
                // getErrorView(true), so an override must handle a null argument.
                List<T> items = buildDefaultRefreshItemData(null);
                if (null != items && items.size() > 0) { // 默认数据不为空
                    mAdapter.setNewData(items);
                    mAdapter.setEnableLoadMore(false);
                } else {
                    mAdapter.setNewData(null);
                    mAdapter.setEnableLoadMore(false);
                    if (mAdapter.getHeaderLayoutCount() != 0) return;
                    // 没有头布局时显示错误页面
                    ErrorData data = getErrorData();
                    View errorView;
                    if (data != null) {
                        errorView = ExceptionViewManager.getInstance().createView(mContext, data);
                    } else {
                        errorView = getErrorView(true);
                    }
                    if (errorView != null) mAdapter.setEmptyView(errorView);
                }
            }
        }
    }

    private class LoadCallback extends ResponseCallback<E> {
        @Override
        public void onSuccess(int code, E result) {
            isLoading = false;
            onLoadSuccess(result);

            // loadMoreComplete resets the footer before the page's items are appended.
            if (result.isListNotEmpty()) {
                if (null != mAdapter) {
                    mAdapter.loadMoreComplete();
                    mAdapter.addData(buildLoadItemData(result));
                }
            } else {
                if (null != mAdapter) {
                    // 没有更多数据，由 isHideLoadMoreEnd 决定是否隐藏页脚
                    mAdapter.loadMoreEnd(isHideLoadMoreEnd());
                    // 如果表尾数据不为空 需要添加一个表尾了
                    T end = addEndData();
                    if (null != end) {
                        mAdapter.addData(end);
                    }
                }
                // The page is rolled back so the next load asks for the same page again, for
                // example 3 returned empty leaves page at 2. The check keeps it from dropping
                // below 0 if a refresh reset it while the load was pending.
                if (page != 0) page--;
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            isLoading = false;
            onLoadFail();
            if (null != mAdapter) {
                // loadMoreFail puts the footer into its failed state, and the rollback below means
                // a retry requests the same page.
                mAdapter.loadMoreFail();
            }
            if (page != 0) page--;
        }
    }

    /**
     * 刷新数据 触发器
     */
    private class RefreshLayoutListener implements XSwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // The hook runs on every pull, even when refresh() then does nothing because a refresh
            // is already pending.
            onRefreshViewStartLoad();
            refresh();
        }
    }

    // 加载更多数据
    @Override
    public void onLoadMoreRequested() {
        // Reached only through the adapter, which gets this listener just for types 3 and 4.
        load();
    }

    /**
     * 设置头布局 (如果要设置尾布局，参照它自己写一个set方法即可)
     *
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        // Replaces any existing headers; a null view, or a call made before bindData has created
        // the adapter, does nothing. Having a header also suppresses the error empty view after an
        // empty or failed refresh.
        if ((null != headerView) && (null != mAdapter)) {
            if (mAdapter.getHeaderLayoutCount() > 0) {
                mAdapter.removeAllHeaderView();
            }
            mAdapter.addHeaderView(headerView);
        }
    }
    //</editor-fold>
}
