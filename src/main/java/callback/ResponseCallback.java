package callback;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

import net.callback.ResponseCallback2;

/**
 * Base of the app's request callbacks. Subclasses implement onSuccess and whichever failure method
 * they name: onFailure passes to onFail, onFail to onError.
 * <p>
 * A callback may be bound to a host (Activity, Fragment, View...): once the host is gone (collected,
 * finishing or destroyed) the outcome is no longer delivered. The bind methods all return this.
 */
public abstract class ResponseCallback<E> implements ResponseCallback2<E> {
    private WeakReference<Object> hostRef;

    @Override
    public abstract void onSuccess(int requestCode, E data);

    @Override
    public void onFailure(int requestCode, Throwable throwable) {
        onFail(requestCode, throwable);
    }

    public void onFail(int requestCode, Throwable throwable) {
        onError(requestCode, throwable);
    }

    public void onError(int requestCode, Throwable throwable) {
    }

    /**
     * Called by RequestHelper when the request starts.
     */
    public void onRequestStart() {
    }

    /**
     * Called by RequestHelper when the request ends, before the outcome is delivered, even when the
     * host is gone. error is null on success.
     */
    public void onRequestEnd(E data, Throwable error) {
    }

    public boolean isHostAlive() {
        if (hostRef == null) {
            return true;
        }
        Object host = hostRef.get();
        if (host == null) {
            return false;
        }
        if (host instanceof LifecycleOwner
                && ((LifecycleOwner) host).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return false;
        }
        return !(host instanceof Activity) || !(((Activity) host).isFinishing() || ((Activity) host).isDestroyed());
    }

    public ResponseCallback<E> bind(Object host) {
        hostRef = new WeakReference<>(host);
        return this;
    }

    public ResponseCallback<E> wrap(Object host) {
        return bind(host);
    }

    public ResponseCallback<E> attach(Object host) {
        return bind(host);
    }

    public ResponseCallback<E> bindTo(Object host) {
        return bind(host);
    }

    public ResponseCallback<E> bindOwner(Object host) {
        return bind(host);
    }

    public ResponseCallback<E> setContext(Context context) {
        return bind(context);
    }

    public ResponseCallback<E> bindContext(Context context) {
        return bind(context);
    }

    public ResponseCallback<E> bindLifecycle(FragmentActivity activity) {
        return bind(activity);
    }
}
