package com.eltalix.connect.kotlinex

import apierror.ApiErrorHandler
import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.BaseNetData
import com.eltalix.connect.exceptions.ApiException
import com.eltalix.yanxishe.connect.ResultState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T : BaseNetData?> apiCall(
    requestCode: Int = 0,
    showErrorToast: Boolean = false,
    call: suspend CoroutineScope.() -> HttpResult<T>
): ResultState<T> = withContext(Dispatchers.b()) {
    val result: HttpResult<T> = try {
        call()
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) {
            ApiErrorHandler.handleError(e, showErrorToast)
        }
        // Leaves the whole block, so dealApiException never sees a failed call.
        return@withContext ResultState.Failure(e, requestCode)
    }
    try {
        ApiException.dealApiException(result)
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) {
            ApiErrorHandler.handleError(e, showErrorToast)
        }
        return@withContext ResultState.Failure(e, requestCode)
    }
    ResultState.Success(result.getData(), requestCode)
}
