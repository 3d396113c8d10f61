package subscriber;

import observer.RequestObserver;

/**
 * The page callback of the older list screens: a RequestObserver under the name they use.
 */
public abstract class AbsPageSubscriber<E> extends RequestObserver<E> {

    @Override
    public AbsPageSubscriber<E> attach(Object host) {
        super.attach(host);
        return this;
    }
}
