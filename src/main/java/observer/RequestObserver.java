package observer;

import android.content.Context;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.template.simplelist.adapter.DataListAdapter;
import com.eltalix.template.widget.XSwipeRefreshLayout;

import callback.ResponseCallback;

/**
 * A ResponseCallback for a page of a list: the refresh spinner it is bound to turns while its
 * request runs, and the load-more footer it is bound to is told how the page ended (more to come,
 * the end of the list, or failed).
 */
public abstract class RequestObserver<E> extends ResponseCallback<E> {
    private XSwipeRefreshLayout refreshLayout;
    private DataListAdapter<?, ?> loadMoreAdapter;

    public RequestObserver<E> setRefreshLayout(XSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        return this;
    }

    public RequestObserver<E> bindRefreshLayout(XSwipeRefreshLayout refreshLayout) {
        return setRefreshLayout(refreshLayout);
    }

    public RequestObserver<E> setLoadMoreAdapter(DataListAdapter<?, ?> adapter) {
        this.loadMoreAdapter = adapter;
        return this;
    }

    public RequestObserver<E> bindLoadMoreAdapter(DataListAdapter<?, ?> adapter) {
        return setLoadMoreAdapter(adapter);
    }

    @Override
    public RequestObserver<E> bindOwner(Object host) {
        super.bindOwner(host);
        return this;
    }

    @Override
    public RequestObserver<E> setContext(Context context) {
        super.setContext(context);
        return this;
    }

    @Override
    public void onRequestStart() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onRequestEnd(E data, Throwable error) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (loadMoreAdapter != null) {
            if (error != null) {
                loadMoreAdapter.loadMoreFail();
            } else if (data instanceof BaseNetData && ((BaseNetData) data).hasMoreData()) {
                loadMoreAdapter.loadMoreComplete();
            } else {
                loadMoreAdapter.loadMoreEnd();
            }
        }
    }
}
