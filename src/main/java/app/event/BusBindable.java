/*
 * Implemented by an Activity or Fragment that receives Disposables from bus subscriptions.
 */
package app.event;

import io.reactivex.disposables.Disposable;

public interface BusBindable {
    //绑定在Activity/Fragment
    void bindBus(Disposable disposable);
}
