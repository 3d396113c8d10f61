/*
 * Runs a suspend request on the IO dispatcher and wraps the outcome in a ResultState tagged with
 * requestCode. Any throwable from the request or from ApiException.dealApiException goes to
 * ApiErrorHandler on the main dispatcher and comes back as Failure; otherwise the result's data is
 * returned as Success.
 */
package com.eltalix.connect.kotlinex

import apierror.ApiErrorHandler
import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.BaseNetData
import com.eltalix.connect.exceptions.ApiException
import com.eltalix.yanxishe.connect.ResultState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The flag defaults cascade, so handleError follows showErrorToast unless a caller sets a later
 * flag; call defaults to apiRun, so one of the two must be given.
 */
suspend fun <T : BaseNetData?> apiCall(
    requestCode: Int = 0,
    showErrorToast: Boolean = false,
    showGlobalLoading: Boolean = false, loading: Boolean = showGlobalLoading, enableLoading: Boolean = loading,
    showError: Boolean = showErrorToast, showToast: Boolean = showError, needGlobalToast: Boolean = showToast, handleError: Boolean = needGlobalToast,
    apiRun: (suspend CoroutineScope.() -> HttpResult<T>?)? = null,
    call: suspend CoroutineScope.() -> HttpResult<T>? = apiRun!!
): ResultState<T> = withContext(Dispatchers.IO) {
    val result: HttpResult<T>? = try {
        call()
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) {
            ApiErrorHandler.handleError(e, handleError)
        }
        // Leaves the whole IO block, so dealApiException never sees a failed call.
        return@withContext ResultState.Failure(e, requestCode)
    }
    try {
        ApiException.dealApiException(result)
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) {
            ApiErrorHandler.handleError(e, handleError)
        }
        return@withContext ResultState.Failure(e, requestCode)
    }
    // A null result still yields Success, with null data.
    ResultState.Success(result?.getData(), requestCode)
}
