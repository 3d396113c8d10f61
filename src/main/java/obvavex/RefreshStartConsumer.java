/*
 * Runs when a Subscription is handed to it and readies the list UI for a refresh. It turns the
 * refresh indicator on if it is not already showing, and hides the load-more footer if it is still
 * visible. Both presenters are held weakly, so the code skips any presenter that is already
 * collected or has no view or callback.
 */
package obvavex;

import presenter.LoadMorePresenter;
import presenter.RefreshPresenter;
import ui.refresh.RefreshCallback;
import ui.refresh.RefreshView;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

import org.reactivestreams.Subscription;

/**
 * 同时刷新和加载更多，默认显示刷新UI，而不显示加载更多
 */

public class RefreshStartConsumer implements Consumer<Subscription> {

    /**
     * Weak references keep this consumer from holding the presenters alive; each accept re-reads
     * them.
     */
    WeakReference<RefreshPresenter> refreshPresenterRef;
    WeakReference<LoadMorePresenter> loadMorePresenterRef;

    public RefreshStartConsumer(RefreshPresenter refreshPresenter, LoadMorePresenter loadMorePresenter) {
        refreshPresenterRef = new WeakReference<>(refreshPresenter);
        loadMorePresenterRef = new WeakReference<>(loadMorePresenter);
    }

    @Override
    public void accept(Subscription consumer) throws Exception {
        if (refreshPresenterRef != null) {
            RefreshPresenter refreshPresenter = refreshPresenterRef.get();
            if (refreshPresenter != null && refreshPresenter.getRefreshView() != null) {
                RefreshView view = refreshPresenter.getRefreshView();
                // 显示刷新UI
                if (!view.isViewRefreshing()) {
                    view.showRefreshView(true);
                }

            }
        }
        if (loadMorePresenterRef != null) {
            LoadMorePresenter loadMorePresenter = loadMorePresenterRef.get();
            // Checked independently of the refresh branch, so the footer is hidden even when no
            // refresh view exists.
            if (loadMorePresenter != null && loadMorePresenter.getRefreshCallback() != null) {
                RefreshCallback view = loadMorePresenter.getRefreshCallback();
                // 不显示加载更多UI
                if (!view.isLoadMoreHidden()) {
                    view.hideLoadMore();
                }
            }
        }


    }
}
