/*
 * LiveData of LoadStatus that records whether a value was ever set or posted, plus an observer
 * that sorts status codes into loading, error and success callbacks.
 */
package com.eltalix.template.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoadStatusLiveData extends MutableLiveData<LoadStatus> {
    /**
     * Becomes true on the first setValue or postValue; neither one resets it.
     */
    private AtomicBoolean valueSet = new AtomicBoolean(false);

    @Override
    public void postValue(LoadStatus value) {
        valueSet.set(true);
        super.postValue(value);
    }

    @Override
    public void setValue(LoadStatus value) {
        valueSet.set(true);
        super.setValue(value);
    }

    public static class StatusObserver implements Observer<LoadStatus> {
        /**
         * While this is null, onChanged ignores every status.
         */
        private StatusCallback callback;

        @Override
        public void onChanged(LoadStatus status) {
            if (callback == null || status == null) {
                return;
            }
            // Codes 100 to 103 go to onLoading, 200 to 203 to onError and 301 to 304 to onSuccess;
            // any other code, such as 104 or 300, calls nothing. A status of 202, for example,
            // reaches onError(202, status).
            switch (status.code) {
                case 100:
                case 101:
                case 102:
                case 103:
                    callback.onLoading(status.code, status);
                    break;
                case 200:
                case 201:
                case 202:
                case 203:
                    callback.onError(status.code, status);
                    break;
                case 301:
                case 302:
                case 303:
                case 304:
                    callback.onSuccess(status.code, status);
                    break;
            }
        }
    }

    public interface StatusCallback {
        /**
         * 状态码 1xx
         */
        void onLoading(int what, LoadStatus status);

        /**
         * 状态码 2xx
         */
        void onError(int what, LoadStatus status);

        /**
         * 状态码 301-304
         */
        void onSuccess(int what, LoadStatus status);
    }
}
