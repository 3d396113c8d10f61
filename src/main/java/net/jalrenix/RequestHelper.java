package net.jalrenix;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.BaseNetData;

import apierror.ApiErrorHandler;
import callback.ResponseCallback;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import net.callback.ResponseCallback2;
import obvavex.ResultUnwrapFunction;

/**
 * Runs a Retrofit request (a Flowable of HttpResult) off the main thread and hands its data, or its
 * error, to the callback on the main thread. A non-success code of the server arrives as an
 * ApiException. requestCode (page number or action id, 0 when not given) is passed back as is;
 * showNetError shows the failure's message as a toast.
 */
public class RequestHelper {

    public static <E extends BaseNetData> void execute(Flowable<HttpResult<E>> flowable, ResponseCallback2<E> callback) {
        run(flowable, callback, 0, false);
    }

    public static <E extends BaseNetData> void execute(Flowable<HttpResult<E>> flowable, ResponseCallback2<E> callback,
                                                       int requestCode) {
        run(flowable, callback, requestCode, false);
    }

    public static <E extends BaseNetData> void request(Flowable<HttpResult<E>> flowable, ResponseCallback2<E> callback) {
        run(flowable, callback, 0, false);
    }

    public static <E extends BaseNetData> void request(Flowable<HttpResult<E>> flowable, ResponseCallback2<E> callback,
                                                       int requestCode) {
        run(flowable, callback, requestCode, false);
    }

    public static <E extends BaseNetData> void request(Flowable<HttpResult<E>> flowable, ResponseCallback2<E> callback,
                                                       boolean showNetError) {
        run(flowable, callback, 0, showNetError);
    }

    public static <E extends BaseNetData> void requestWithLoading(Flowable<HttpResult<E>> flowable,
                                                                  ResponseCallback2<E> callback, boolean showNetError) {
        run(flowable, callback, 0, showNetError);
    }

    public static <E extends BaseNetData> void subscribe(Flowable<HttpResult<E>> flowable, ResponseCallback2<E> callback) {
        run(flowable, callback, 0, false);
    }

    public static <E extends BaseNetData> void subscribe(Flowable<HttpResult<E>> flowable, ResponseCallback2<E> callback,
                                                         boolean showNetError) {
        run(flowable, callback, 0, showNetError);
    }

    public static <E extends BaseNetData> void enqueue(Flowable<HttpResult<E>> flowable, ResponseCallback2<E> callback) {
        run(flowable, callback, 0, false);
    }

    /**
     * A ResponseCallback also hears when the request starts and ends, and gets nothing once its host
     * is gone.
     */
    private static <E extends BaseNetData> void run(Flowable<HttpResult<E>> flowable, final ResponseCallback2<E> callback,
                                                    final int requestCode, final boolean showNetError) {
        final ResponseCallback<E> hooks = callback instanceof ResponseCallback ? (ResponseCallback<E>) callback : null;
        if (hooks != null) {
            hooks.onRequestStart();
        }
        flowable.map(new ResultUnwrapFunction<E>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (hooks != null) {
                        hooks.onRequestEnd(data, null);
                        if (!hooks.isHostAlive()) {
                            return;
                        }
                    }
                    callback.onSuccess(requestCode, data);
                }, error -> {
                    if (hooks != null) {
                        hooks.onRequestEnd(null, error);
                        if (!hooks.isHostAlive()) {
                            return;
                        }
                    }
                    ApiErrorHandler.handleError(error, showNetError);
                    callback.onFailure(requestCode, error);
                });
    }
}
