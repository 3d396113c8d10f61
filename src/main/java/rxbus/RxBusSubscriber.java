package rxbus;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber of RxBus events that can end itself with a lifecycle.
 */
public abstract class RxBusSubscriber<T> extends DisposableSubscriber<T> {

    /**
     * Disposes this subscriber when the owner is destroyed. Returns this, for use inside
     * subscribe(...).
     */
    public RxBusSubscriber<T> bindLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
                lifecycleOwner.getLifecycle().removeObserver(this);
                dispose();
            }
        });
        return this;
    }

    @Override
    public void onNext(T t) {
        onEvent(t);
    }

    /**
     * An error ends the subscription; nothing else is done.
     */
    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onComplete() {
    }

    public abstract void onEvent(T event);
}
