/*
 * Collects bus subscriptions passed to bindBus into a CompositeDisposable that is created on first
 * use, so dispose can cancel them all at once. dispose nulls the field, so a later bindBus starts
 * a fresh container.
 */
package com.eltalix.template;

import app.event.BusBindable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BusDisposableHolder implements BusBindable {

    private CompositeDisposable disposables;

    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    public void bindBus(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }
}
