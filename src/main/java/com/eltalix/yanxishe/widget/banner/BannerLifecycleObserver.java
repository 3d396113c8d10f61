package com.eltalix.yanxishe.widget.banner;

import androidx.lifecycle.LifecycleOwner;

/**
 * What a banner does as its screen starts, stops and goes away.
 */
public interface BannerLifecycleObserver {
    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);
}
