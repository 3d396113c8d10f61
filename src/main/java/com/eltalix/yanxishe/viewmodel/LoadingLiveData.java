/*
 * A MutableLiveData typed to LoadingObserver.LoadingObserverData, with only a no-argument
 * constructor.
 */
package com.eltalix.yanxishe.viewmodel;

import androidx.lifecycle.MutableLiveData;

public class LoadingLiveData extends MutableLiveData<LoadingObserver.LoadingObserverData> {
    public LoadingLiveData() {
        super();
    }
}
