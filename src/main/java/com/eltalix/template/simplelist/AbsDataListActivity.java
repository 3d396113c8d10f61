/*
 * Base list screen that loads numbered pages from the subclass's Flowable through RequestHelper
 * and shows them in a RecyclerView via DataListAdapter, with pull-to-refresh and load-more.
 * setContentView finds the list and refresh views, initView sets up the toolbar and layout,
 * bindData creates the adapter and requests page 0, and bindListener wires refresh and item clicks
 * onto that adapter, so it needs bindData to have run first. PageSubscriber writes results back:
 * page 0 replaces the list or shows an empty or error view, later pages append. A refresh and a
 * load-more are kept from running together.
 */
package com.eltalix.template.simplelist;

import android.view.View;
import android.view.Window;
import android.widget.TextView;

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
import com.eltalix.template.simplelist.interfaces.IView;
import com.eltalix.template.simplelist.interfaces.IViewHolder;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.template.v2.BaseAct;
import com.eltalix.template.widget.XSwipeRefreshLayout;

import subscriber.AbsPageSubscriber;

import io.reactivex.Flowable;

import java.util.List;

import listing.BaseListItem;

import util.CollectionUtils;
import util.DataCache;

import net.jalrenix.RequestHelper;

/**
 * 通过Adapter（内部receiver）实现数据列表初始化，刷新、加载更多，点击item等操作
 * 如需更换刷新空间，可调整XSwipeRefreshLayout刷新回调
 */
public abstract class AbsDataListActivity<T extends BaseListItem, E extends BaseNetListData<T>, K extends AbsDataListVH<T>> extends BaseAct implements
        IViewHolder<T, K>,
        IDataObservableProvider<T, E>,
        IView<T, E, K>,
        XSwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    protected RecyclerView mRecyclerView;
    protected DataListAdapter<T, K> mDataListAdapter;
    protected LinearLayoutManager mLinearLayoutManager;
    protected XSwipeRefreshLayout mSrlRoot;
    /**
     * Last page number that returned items; an empty or failed page leaves it unchanged, so after
     * pages 0 and 1 load, the next load-more asks for page 2 again even if page 2 failed before.
     */
    int mCurrentPageNo;

    @Override
    protected void setContentView() {
        // Requested before the layout is set, as Android requires for window features.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.template_common_activity_listpage);
        mRecyclerView = findViewById(R.id.recycler_list);
        mSrlRoot = findViewById(R.id.xsrl_root);

    }

    @Override
    protected void initView() {

        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//添加默认的返回图标
        toolbar.setNavigationIcon(R.mipmap.template_ic_back_normal);//设置返回键图标
        toolbar.setTitle("");//设置Toolbar标题
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getPageTitle());
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        // The one-argument LinearLayoutManager lays items out vertically.
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    private void onNavigationClick(View view) {
        // 对应ActionBar.DISPLAY_HOME_AS_UP
        onBackPressed();
    }

    @Override
    protected void initData() {

        if (!isParamlegal) {
            // When BaseAct's isParamlegal is false the screen closes after 400 ms on the shared
            // handler.
            DataCache.getHandler().postDelayed(this::finish, 400);
            return;
        }
    }

    @Override
    protected void bindData() {

        // The activity itself is handed to the adapter, so item layout and convert come from the
        // subclass.
        mDataListAdapter = new DataListAdapter<T, K>(getItemLayoutResId(), null, this) {
        };
        mDataListAdapter.bindToRecyclerView(mRecyclerView);
        if (isNeedLoadMore()) {
            mDataListAdapter.setOnLoadMoreListener(this, mRecyclerView);
            // Load-more is registered but left disabled at this point.
            mDataListAdapter.setEnableLoadMore(false);
        }
        // getViewHeader is called twice, once for the check and once for the view that is added.
        if (getViewHeader() != null) {
            mDataListAdapter.addHeaderView(getViewHeader());
        }
        // The first request is page 0, the same path as a pull-to-refresh.
        loadTitleList(0);
    }

    @Override
    protected void bindListener() {

        mSrlRoot.setOnRefreshListener(this);
        mDataListAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            dispatchItemClick(adapter, view, position);
        });
    }

    @Override
    public boolean onPageNoLoadFail(int pageNo, Throwable msg) {
        return false;
    }

    public boolean onPageNoLoadSuccess(int pageNo, E response) {
        return false;
    }

    public boolean handleEmptyPage(int pageNo, E response) {

        return false;
    }

    public ErrorData getErrorData() {
        return null;
    }

    @Override
    public boolean isNeedLoadMore() {
        return true;
    }

    class PageSubscriber extends AbsPageSubscriber<E> {
        @Override
        public void onError(int pageNo, Throwable t) {

            //返回true已经表示获取失败，各业务处理不继续
            if (!onPageNoLoadFail(pageNo, t)) {
                // Only a failed first page clears the list and shows the error view built from the
                // exception; a failed later page keeps the loaded items.
                if (pageNo == 0) {
                    mDataListAdapter.setNewData(null);
                    ErrorData msgData = ExceptionViewManager.getInstance().toErrorData(t);
                    View loadErrorView = ExceptionViewManager.getInstance().createView(AbsDataListActivity.this, msgData);
                    mDataListAdapter.setEmptyView(loadErrorView);
                }
            }
        }

        @Override
        public void onSuccess(int pageNo, E response) {
            List<T> dataList = response.getList();
            if (CollectionUtils.isEmpty(dataList)) {
                // Returning true from handleEmptyPage skips the default empty handling; an empty
                // later page changes nothing here and leaves mCurrentPageNo as it was.
                if (!handleEmptyPage(pageNo, response)) {
                    if (pageNo == 0) {
                        mDataListAdapter.setNewData(null);
                        ErrorData msgData = getErrorData();
                        if (msgData == null) {
                            // Used when getErrorData returns null: the empty-page message with the
                            // empty-page image.
                            msgData = new ErrorData("暂无内容", "", R.mipmap.template_ic_page_empty);
                        }
                        View emptyView = ExceptionViewManager.getInstance().createView(AbsDataListActivity.this, msgData);
                        mDataListAdapter.setEmptyView(emptyView);
                    }
                }

            } else {
                if (pageNo == 0) {
                    mDataListAdapter.setNewData(dataList);
                } else {
                    mDataListAdapter.addData(dataList);
                }
                // The hook's boolean result is not used here; the page number is recorded only
                // after the data is in the adapter.
                onPageNoLoadSuccess(pageNo, response);
                mCurrentPageNo = pageNo;
            }
        }
    }

    protected void loadTitleList(int pageNo) {
        // attach(this) ties the subscriber to this activity; the page number travels with the
        // request so the callbacks know which page answered.
        AbsPageSubscriber subscriber = new PageSubscriber()
                .attach(this);
        if (pageNo == 0) {
            //下拉刷新
            subscriber.setRefreshLayout(mSrlRoot);
        } else {
            //上拉加载
            subscriber.setLoadMoreAdapter(mDataListAdapter);
        }
        RequestHelper.execute(provideDataObservable(pageNo), subscriber, pageNo);

    }

    @Override
    public void onLoadMoreRequested() {
        // While a refresh runs, a load-more request is ended at once rather than fetched, so page
        // 0 and a later page never load together.
        if (mSrlRoot.isRefreshing()) {
            mDataListAdapter.loadMoreComplete();
            return;
        }
        loadTitleList(mCurrentPageNo + 1);
    }

    @Override
    public void onRefresh() {
        // The mirror case: a pull-to-refresh during a load-more is cancelled by turning the
        // spinner off.
        if (mDataListAdapter.isLoading()) {
            mSrlRoot.setRefreshing(false);
            return;
        }
        loadTitleList(0);
    }

    protected View getViewHeader() {
        return null;
    }

    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    private void dispatchItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's item at position is cast to T before reaching the subclass.
        onListItemClick(position, view, (T) adapter.getItem(position));
    }

    protected abstract String getPageTitle();

    @Override
    public abstract boolean convert(K helper, T item);

    @Override
    public abstract RecyclerView.ItemDecoration getItemDecoration();

    @Override
    @LayoutRes
    public abstract int getItemLayoutResId();

    @Override
    public abstract void onListItemClick(int position, View view, T item);

    /**
     * Returns the request for one page; pages are numbered from 0.
     */
    @Override
    public abstract Flowable<HttpResult<E>> provideDataObservable(int pageNo);
}
