/*
 * Base subscriber for RxBus events: onNext forwards each item to the abstract onEvent, and errors
 * and completion are ignored. The bind methods hand this subscriber, as a Disposable, to a
 * BusBindable Activity or Fragment and return it for chaining.
 */
package app.event;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 订阅者需要绑定到实现BusBindable的Activity/Fragment
 */
public abstract class EventReceiver<T> extends DisposableSubscriber<T> {

    public EventReceiver<T> bindToActivity(Context context) {
        if (!(context instanceof BusBindable)) {
            throw new IllegalArgumentException("EventReceiver:the activity must implements RxBusUnbind");
        }
        ((BusBindable) context).bindBus(this);
        return this;
    }

    public EventReceiver<T> bindToFragment(Fragment fragment) {
        if (!(fragment instanceof BusBindable)) {
            throw new IllegalArgumentException("EventReceiver:the activity must implements RxBusUnbind");
        }
        ((BusBindable) fragment).bindBus(this);
        return this;
    }

    @Override
    public void onNext(T t) {
        onEvent(t);
    }

    /**
     * After an error the subscription ends, so onEvent is not called again.
     */
    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }

    public abstract void onEvent(T vmEvent);

}
