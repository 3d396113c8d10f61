/*
 * Drives a paged list shown through a multi-item adapter. A subclass supplies a request per page
 * through observableProvider, the adapter, and converters from the network data to item models.
 * bindData wires the RecyclerView, header and loading layer, then picks pull-to-refresh and
 * load-more from setRefreshAndLoadType and may start a refresh. refresh resets the page to 0 and
 * subscribes RefreshCallBack, which replaces the adapter data or shows default, empty or error
 * views. load advances the page and subscribes LoadCallBack, which appends items or ends loading
 * and rolls the page back. Within this class isRefreshing and isLoading are cleared only by those
 * callbacks, or when no request is produced.
 */
package com.eltalix.template.multilist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.AbsBaseToolbarActivity;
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

import net.jalrenix.RequestHelper;

/**
 * 带MultiItemView适配器基本列表
 *
 */
@SuppressLint("ValidFragment")
public abstract class AbsBaseMultiActivity<T extends AbsBaseMultiItemModel, E extends AbsBaseMultiNetData, K extends AbsBaseMultiAdapter>
        extends AbsBaseToolbarActivity implements BaseQuickAdapter.RequestLoadMoreListener, IBaseRecyclerView, IBaseListNetResult<T, E>, View.OnClickListener {


    // 不可下拉刷新, 不可上拉加载
    protected static final int TYPE_NO_REFRESH_NO_LOAD = 1;
    // 可下拉刷新, 但不上拉加载
    protected static final int TYPE_REFRESH_NO_LOAD = 2;
    // 不可下拉刷新, 但有上拉加载
    public static final int TYPE_NO_REFRESH_LOAD = 3;
    // 可下拉刷新并有上拉加载
    public static final int TYPE_REFRESH_AND_LOAD = 4;


    /**
     * The same field is overwritten by every refresh and every load, so it only holds the most
     * recent request.
     */
    protected Flowable<HttpResult<E>> request;// 网络请求接口Observable
    /**
     * Set to 0 by refresh, raised before each load and lowered again when a load comes back empty
     * or fails. For example, page 2 loads empty, page drops back to 1, and the next load asks for
     * page 2 again.
     */
    private int page;//页码
    protected boolean isRefreshing = false;
    protected boolean isLoading = false;
    protected XSwipeRefreshLayout mSwipeRefreshLayout;
    protected K mAdapter;
    protected LinearLayout layoutLoading;//加载层

    /**
     * Created once in initData and rebound with bind(this) on every subscribe, so initData must
     * run before bindData triggers the first refresh.
     */
    private RefreshCallBack mRefreshCallBack;
    private LoadCallBack mLoadCallBack;
    private RefreshLayoutCallBack mRefreshLayoutCallBack;

    protected RecyclerView mRecyclerView;
    protected LinearLayoutManager mLinearLayoutManager;


    /**
     * Turns a non-empty load-more page into items that are appended after the existing data.
     */
    protected abstract List<T> buildLoadItemData(E netData);

    /**
     * Turns a non-empty refresh result into items that replace the whole adapter data.
     */
    protected abstract List<T> buildRefreshItemData(E netData);


    @Override
    public List<T> buildDefaultRefreshItemData(E netData) {
        // It receives null after a failed refresh and the response after an empty one. Returning
        // null or an empty list falls through to clearing the adapter and showing an empty view.
        return null;
    }

    protected List<T> buildTestItemData() {
        // A non-empty result is shown in bindData before the first request, and the first refresh
        // that sets data replaces it.
        return null;
    }


    public int getPage() {
        return page;
    }

    /**
     * 是否上拉刷新完毕不显示no more view View
     *
     * @return true hide
     */
    protected boolean isHideLoadMoreEnd() {
        // Passed to loadMoreEnd when a load-more page comes back empty.
        return false;
    }

    protected boolean isAutoCloseLoadingDialog() {
        // When true, both callbacks call hideLoadingProgress on success and on failure.
        return true;
    }

    /**
     * 是否一进入activity就自动请求一次列表
     */
    protected boolean isRequestListNow() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.template_activity_base_multi_list;
    }


    @Override
    protected void initView() {
        // Later code null-checks the swipe layout and the loading layer, but uses the RecyclerView
        // without a check.
        mSwipeRefreshLayout = (XSwipeRefreshLayout) findViewById(R.id.srl_base_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_base_list);
        layoutLoading = (LinearLayout) findViewById(R.id.ll_base_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        // These must exist before bindData, because bindData may call refresh, which binds
        // mRefreshCallBack.
        mRefreshCallBack = new RefreshCallBack();
        mLoadCallBack = new LoadCallBack();
        mRefreshLayoutCallBack = new RefreshLayoutCallBack();
    }


    @Override
    protected void bindData() {

        // 初始化loading试图
        View footerLoadingView = addLoadingView();
        if (footerLoadingView != null && layoutLoading != null) {
            // Any views already in the layer are removed, so only the subclass view stays.
            layoutLoading.removeAllViews();
            layoutLoading.addView(footerLoadingView);
        }


        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        RecyclerView.ItemDecoration decoration = getItemDecoration();
        if (decoration != null) {
            mRecyclerView.addItemDecoration(decoration);
        }

        // 默认关闭下拉刷新
        if (mSwipeRefreshLayout != null) {
            // Disabled first. The switch below turns it back on only for types 2 and 4. If
            // getAdapter returns null, it stays disabled.
            mSwipeRefreshLayout.setEnabled(false);
        }
        mAdapter = getAdapter();
        if (mAdapter != null) {
            // The adapter is bound first, so the header and the load-more listener attach to this
            // RecyclerView.
            mAdapter.bindToRecyclerView(mRecyclerView);
            //如果有头部header则 添加头部
            View header = createHeader();
            if (header != null) {
                mAdapter.addHeaderView(header);
            }

            int type = setRefreshAndLoadType();
            switch (type) {
                case TYPE_NO_REFRESH_NO_LOAD:
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                    break;
                case TYPE_REFRESH_NO_LOAD:
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                    break;
                case TYPE_NO_REFRESH_LOAD:
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                    // Registering this routes the adapter's load-more trigger to
                    // onLoadMoreRequested and then load.
                    mAdapter.setOnLoadMoreListener(this, mRecyclerView);
                    break;
                case TYPE_REFRESH_AND_LOAD:
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                    mAdapter.setOnLoadMoreListener(this, mRecyclerView);
                    break;
                // Any value other than the four constants is handled like TYPE_NO_REFRESH_NO_LOAD.
                default:
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                    break;
            }
            //适配器默认不自动加载更多
            mAdapter.setEnableLoadMore(false);

            List<T> testDatas = buildTestItemData();
            if (testDatas != null) {
                if (testDatas.size() > 0) {
                    mAdapter.setNewData(testDatas);
                }
            }
            if (isRequestListNow()) {
                // The tag reaches refreshLog and observableProvider, so a subclass can tell the
                // initial request from a pull.
                refresh(new String[]{"初始化"});
            }
        }
    }


    /**
     * 返回带header的view
     * null代表没有header
     */
    protected View createHeader() {
        return null;
    }



    /**
     * 方便子类定制自己的加载等候层
     *
     * @return 加载视图
     */
    protected View addLoadingView() {
        return null;
    }


    /**
     * 刷新前回调, 记录刷新来源
     *
     * @param log
     */
    protected void refreshLog(String[] log) {

    }

    /**
     * 刷新前要设定的属性
     */
    protected void setDataWhenRefresh() {

    }

    /**
     * 是否显示网络错误信息
     */
    protected boolean isShowNetErrorMessage() {
        return false;
    }


    /**
     * 获取异常显示属性
     */
    @Override
    public ErrorData getErrorData() {
        return null;
    }

    @Override
    public View getErrorView(boolean isError) {
        return null;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }


    /**
     * 返回false则不把刷新结果设置到适配器
     */
    @Override
    public boolean resetAdapterData(E netData) {
        // Returning false makes RefreshCallBack stop after onRefreshSuccess. The adapter keeps its
        // old data and its load-more state.
        return true;
    }


    /**
     * 列表加载完毕
     */
    @Override
    public void onListComplete() {

    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when it reaches the footer. Nothing is sent while a load is still
        // running.
        load();
    }

    @Override
    protected void bindListener() {
        if (mSwipeRefreshLayout != null) {
            // The listener is set only when the layout has a swipe view. Without one, refresh runs
            // only when called directly.
            mSwipeRefreshLayout.setOnRefreshListener(mRefreshLayoutCallBack);
        }
        if (layoutLoading != null) {
            layoutLoading.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the loading layer just hides it. It does not cancel the running request.
        if (v.getId() == R.id.ll_base_list) {
            if (layoutLoading != null) {
                layoutLoading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载
     */
    protected final void load() {
        // Only one load runs at a time. isLoading is cleared by LoadCallBack, or here when no request is made.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The page is raised before the request is built. Right after a refresh the first load
        // asks for page 1.
        request = observableProvider(++page, null);
        if (request != null) {
            RequestHelper.subscribe(request, mLoadCallBack.bind(this), isShowNetErrorMessage());
        } else {
            // With no request, the flag and the page are undone, and loadMoreComplete stops the
            // adapter's loading footer.
            isLoading = false;
            page--;
            if (mAdapter != null) {
                mAdapter.loadMoreComplete();
            }
        }

    }

    /**
     * Handles load-more responses. It clears isLoading, appends or ends the list, and restores the
     * page on empty or failed results.
     */
    private class LoadCallBack extends ResponseCallback<E> {

        @Override
        public void onSuccess(int capcity, E netData) {
            if (isAutoCloseLoadingDialog()) {
                hideLoadingProgress();
            }
            isLoading = false;
            onLoadSuccess(netData);
            // Whether the response carries list entries decides between appending and ending load
            // more.
            if (netData.isListNotEmpty()) {
                if (mAdapter != null) {
                    mAdapter.loadMoreComplete();
                    mAdapter.addData(buildLoadItemData(netData));
                }
            } else {
                if (mAdapter != null) {

                    // Marks the list as finished. isHideLoadMoreEnd decides whether the end footer
                    // is shown.
                    mAdapter.loadMoreEnd(isHideLoadMoreEnd());
                }
                // The check keeps page from going below 0.
                if (page != 0) {
                    page--;
                }
            }
        }

        @Override
        public void onFail(int capcity, Throwable error) {
            //隐藏进度对话框
            if (isAutoCloseLoadingDialog()) {
                hideLoadingProgress();
            }
            // 将加载标记位修改为false
            isLoading = false;
            // The subclass hook runs before the adapter shows its load-failed footer.
            onLoadFail();
            if (mAdapter != null) {
                mAdapter.loadMoreFail();
            }
            // 加载失败将正确的页码还原
            if (page != 0) {
                // The page is stepped back, so retrying load more asks for the same page again.
                page--;
            }
        }
    }

    @Override
    public void onLoadFail() {

    }


    @Override
    public void onLoadSuccess(E netData) {

    }


    /**
     * 请求失败的回调，子类需要可以重写
     *
     * @param error
     */
    @Override
    public void onRefreshFail(Throwable error) {

    }

    /**
     * 下拉刷新或者是请求数据成功的回调，子类如有需要可以重写
     *
     * @param netData
     */
    @Override
    public void onRefreshSuccess(E netData) {

    }

    /**
     * 数据请求的界面初始化
     */
    public final void refresh() {
        // Passes a null log, so refreshLog and observableProvider receive null.
        refresh(null);
    }

    protected void showLoadingView() {
        if (layoutLoading != null) {
            layoutLoading.setVisibility(View.VISIBLE);
        }
    }
    /*************************************************************  提供给子类实现********************************************************/

    /**
     * 设置刷新和加载数据类型
     *
     * @return TYPE_NO_REFRESH_NO_LOAD = 1;
     * TYPE_REFRESH_NO_LOAD = 2;
     * TYPE_NO_REFRESH_LOAD = 3;
     * TYPE_REFRESH_AND_LOAD = 4;
     */
    protected abstract int setRefreshAndLoadType();


    /**
     * 构造列表适配器，请勿返回null
     */
    protected abstract K getAdapter();

    /**
     * 下拉刷新开始时
     */
    protected void onRefreshViewStartLoad() {

    }

    @Override
    public void onRefreshEmptyList() {

    }

    /**
     * 刷新列表
     *
     * @param log
     */
    public final void refresh(String[] log) {
        // refreshLog runs on every call, even one that is ignored because a refresh is already in
        // progress.
        refreshLog(log);
        // A second refresh while one is in flight does nothing. A pull spinner shown meanwhile is
        // turned off by the callback of the running request.
        if (!isRefreshing) {
            isRefreshing = true;
            // The page is reset before setDataWhenRefresh, so the subclass already sees page 0
            // there.
            page = 0;
            setDataWhenRefresh();
            request = observableProvider(page, log);
            if (request != null) {
                RequestHelper.subscribe(request, mRefreshCallBack.bind(this), isShowNetErrorMessage());
            } else {
                // With no request, only the flag and the swipe spinner are reset. The loading
                // layer keeps its visibility.
                isRefreshing = false;
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }


    /**
     * Called with page 0 for refresh and 1 or more for load. Returning null means no request is
     * made.
     */
    protected abstract Flowable<HttpResult<E>> observableProvider(int page, String[] log);

    /**
     * Handles refresh responses, both the first automatic one and pulls. It decides between new
     * items, default items and an empty or error view.
     */
    private class RefreshCallBack extends ResponseCallback<E> {

        @Override
        public void onFail(int capcity, Throwable error) {
            //隐藏加载层和进度对话框
            if (layoutLoading != null) {
                layoutLoading.setVisibility(View.GONE);
            }

            if (isAutoCloseLoadingDialog()) {
                hideLoadingProgress();
            }
            // The flag is cleared before onRefreshFail, so the hook may start a new refresh.
            isRefreshing = false;
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            onRefreshFail(error);
            if (mAdapter != null) {

                // On failure the default builder gets null, because there is no response.
                List<T> defaultrefreshItemData = buildDefaultRefreshItemData(null);
                if (defaultrefreshItemData != null && defaultrefreshItemData.size() > 0) {
                    mAdapter.setNewData(defaultrefreshItemData);
                    // Default items are not paged, so load more is turned off.
                    mAdapter.setEnableLoadMore(false);
                } else {
                    //失败后清除数据
                    mAdapter.setNewData(null);
                    mAdapter.setEnableLoadMore(false);
                    // The empty view is set only when the adapter has no header.
                    if (mAdapter.getHeaderLayoutCount() == 0) {
                        // ErrorData from getErrorData is preferred and turned into a view by
                        // ExceptionViewManager. Otherwise getErrorView(true) supplies the failure
                        // view.
                        ErrorData data = getErrorData();
                        View emptyView = null;
                        if (data != null) {
                            emptyView = ExceptionViewManager.getInstance().createView(mContext, data);
                        } else {
                            emptyView = getErrorView(true);
                        }
                        if (emptyView != null) {
                            mAdapter.setEmptyView(emptyView);
                        }
                    }
                }
            }
        }

        @Override
        public void onSuccess(int capcity, E netData) {
            if (layoutLoading != null) {
                layoutLoading.setVisibility(View.GONE);
            }
            if (isAutoCloseLoadingDialog()) {
                hideLoadingProgress();
            }
            isRefreshing = false;
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            onRefreshSuccess(netData);
            // Hooks run first, so onRefreshSuccess still fires even when this returns false.
            boolean isSetData = resetAdapterData(netData);
            if (!isSetData) {
                return;
            }
            if (netData.isListNotEmpty()) {
                if (mAdapter != null) {
                    mAdapter.setNewData(buildRefreshItemData(netData));
                    // Load more is turned on only for TYPE_NO_REFRESH_LOAD and
                    // TYPE_REFRESH_AND_LOAD, matching the listener registered in bindData.
                    int type = setRefreshAndLoadType();
                    if (type == TYPE_NO_REFRESH_LOAD || type == TYPE_REFRESH_AND_LOAD) {
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                }
                // Called only after a refresh that returned entries, not after load-more pages.
                onListComplete();
            } else {
                // Called before the default builder, which then gets the empty response.
                onRefreshEmptyList();
                if (mAdapter != null) {

                    List<T> defaultrefreshItemData = buildDefaultRefreshItemData(netData);
                    if (defaultrefreshItemData != null && defaultrefreshItemData.size() > 0) {
                        mAdapter.setNewData(defaultrefreshItemData);
                        mAdapter.setEnableLoadMore(false);
                    } else {
                        //无数据时清除数据
                        mAdapter.setNewData(null);

                        // 数据为空时,展示空白页
                        mAdapter.setEnableLoadMore(false);
                        if (mAdapter.getHeaderLayoutCount() == 0) {
                            ErrorData data = getErrorData();
                            View emptyView = null;
                            if (data != null) {
                                emptyView = ExceptionViewManager.getInstance().createView(mContext, data);
                            } else {
                                // false asks for the empty-data view, while the failure path
                                // passes true.
                                emptyView = getErrorView(false);
                            }
                            if (emptyView != null) {
                                mAdapter.setEmptyView(emptyView);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Connects the pull gesture to refresh. The start hook runs first, and the request is tagged
     * as a pull.
     */
    private class RefreshLayoutCallBack implements XSwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            onRefreshViewStartLoad();
            refresh(new String[]{"下拉刷新"});
        }
    }

}
