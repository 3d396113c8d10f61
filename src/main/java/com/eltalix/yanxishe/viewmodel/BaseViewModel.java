/*
 * A base ViewModel that creates a private error LiveData and a LoadingLiveData. Neither field is
 * exposed or written by any code here.
 */
package com.eltalix.yanxishe.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
    private MutableLiveData<Throwable> error = new MutableLiveData<>();
    private LoadingLiveData loading = new LoadingLiveData();

}
