/*
 * Holds the request state of one ViewModel in a MutableStateFlow, which starts at Idle and keeps
 * only its latest value.
 */
package com.eltalix.yanxishe.connect.viewmodel

import androidx.lifecycle.ViewModel
import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.connect.ResultState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * <p>
 *     使用StateFlow为被观察对象的基本ViewModel类
 * </p>
 *
 */
class NViewModel<T:BaseNetData?> : ViewModel() {

    // 定义一个私有的 MutableStateFlow
    private val mutableStateFlow: MutableStateFlow<ResultState<T>> =
        MutableStateFlow(ResultState.Idle)

    /**
     * asStateFlow wraps the flow, so a holder of this reference cannot cast it back and set
     * values.
     */
    private val stateFlow: StateFlow<ResultState<T>> = mutableStateFlow.asStateFlow()

}
