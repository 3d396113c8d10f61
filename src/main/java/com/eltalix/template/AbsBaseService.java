/*
 * Service base that collects the bus subscriptions passed to bindBus and disposes them in
 * onDestroy. The holder is created in onCreate, so bindBus must not be called before it.
 */
package com.eltalix.template;

import android.app.Service;

import app.event.BusBindable;
import io.reactivex.disposables.Disposable;

public abstract class AbsBaseService extends Service implements BusBindable {
    BusDisposableHolder rxBusManager;

    @Override
    public void bindBus(Disposable subscribe) {
        rxBusManager.bindBus(subscribe);
    }

    @Override
    public void onCreate() {
        // The holder is created before super.onCreate runs.
        rxBusManager = new BusDisposableHolder();

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        rxBusManager.dispose();
        super.onDestroy();
    }
}
