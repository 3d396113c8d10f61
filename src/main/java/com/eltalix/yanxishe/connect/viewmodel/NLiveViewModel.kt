/*
 * Holds the request state of one ViewModel in a MutableLiveData that starts at Idle.
 */
package com.eltalix.yanxishe.connect.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.connect.ResultState

/**
 * <p>
 *     使用LiveData为被观察对象的基本ViewModel类，LiveData具有生命周期感知
 * </p>
 *
 */
class NLiveViewModel<T:BaseNetData?> : ViewModel() {

    private val mutableState = MutableLiveData<ResultState<T>>(ResultState.Idle)

    /**
     * Same object as mutableState, typed as read-only LiveData.
     */
    private val state: LiveData<ResultState<T>> = mutableState

}
