package com.eltalix.yanxishe.widget.banner;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Passes a screen's start, stop and destroy on to a banner; after destroy it stops observing.
 */
public class BannerLifecycleObserverAdapter implements DefaultLifecycleObserver {
    private final LifecycleOwner owner;
    private final BannerLifecycleObserver observer;

    public BannerLifecycleObserverAdapter(LifecycleOwner owner, BannerLifecycleObserver observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner source) {
        observer.onStart(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner source) {
        observer.onStop(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner source) {
        observer.onDestroy(owner);
        owner.getLifecycle().removeObserver(this);
    }
}
