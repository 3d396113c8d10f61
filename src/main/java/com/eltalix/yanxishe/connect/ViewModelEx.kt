/*
 * Runs a request in viewModelScope through apiCall; the optional stateFlow gets Loading and then
 * LoadingList at once, and later the ResultState that apiCall returns.
 */
package com.eltalix.yanxishe.connect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.BaseNetData
import com.eltalix.connect.kotlinex.apiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * kotlin扩展方法，直接请求[HttpResult]
 * ViewModel网络请求
 * @param requestCode 网络请求时请求码，用于区分请求
 * @param showErrorToast 请求失败时是否提示
 * @param stateFlow 接收请求状态
 * @param call 网络请求方法
 */
fun <T : BaseNetData> ViewModel.callApi(
    requestCode: Int,
    showErrorToast: Boolean,
    stateFlow: MutableStateFlow<ResultState<T>>?,
    call: suspend CoroutineScope.() -> HttpResult<T?>
) {
    // 请求开始，先发出Loading再发出LoadingList
    stateFlow?.value = ResultState.Loading
    // StateFlow keeps only its latest value, so a collector that runs late may see only
    // LoadingList and miss Loading.
    stateFlow?.value = ResultState.LoadingList(requestCode)
    viewModelScope.launch {
        val result = apiCall<T>(requestCode, showErrorToast) { @Suppress("UNCHECKED_CAST") (call(this) as HttpResult<T>) }
        // With a null stateFlow the request still runs, but its result is dropped.
        stateFlow?.emit(result)
    }
}
