package com.eltalix.yanxishe.viewmodel;

import androidx.lifecycle.Observer;

import loading.LoadingView;

/**
 * Shows and hides a LoadingView as a LoadingLiveData changes.
 */
public class LoadingObserver implements Observer<LoadingObserver.LoadingObserverData> {

    private final LoadingView loadingView;

    public LoadingObserver(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onChanged(LoadingObserverData data) {
        if (data != null && data.isLoading()) {
            loadingView.showLoading(data.isCancelable(), data.getText());
        } else {
            loadingView.hideLoadingProgress();
        }
    }

    /**
     * A loading state: whether loading, whether the user may cancel it, and its text.
     */
    public static class LoadingObserverData {
        private final boolean loading;
        private final boolean cancelable;
        private final String text;

        public LoadingObserverData(boolean loading, boolean cancelable, String text) {
            this.loading = loading;
            this.cancelable = cancelable;
            this.text = text;
        }

        public boolean isLoading() {
            return loading;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public String getText() {
            return text;
        }
    }
}
