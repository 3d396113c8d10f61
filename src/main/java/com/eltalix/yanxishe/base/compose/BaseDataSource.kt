/*
 * Feeds Jetpack Paging by calling the subclass's request block inside apiCall, passing a
 * zero-based page number. A success becomes a page and any other result becomes an error. Keys
 * only move forward: prevKey is always null and getRefreshKey returns null, so a refresh restarts
 * at page 0.
 */
package com.eltalix.yanxishe.base.compose

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.eltalix.connect.HttpResult
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.base.entity.net.BasePaggingNetData
import com.eltalix.yanxishe.connect.ResultState
import kotlinx.coroutines.CoroutineScope

abstract class BaseDataSource<T : BasePaggingNetData<F>, F : Any> : PagingSource<Int, F>() {

    abstract fun getRequestBlock(): suspend CoroutineScope.(firstIndex: Int) -> HttpResult<T>

    override fun getRefreshKey(state: PagingState<Int, F>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, F> {
        val page = params.key ?: 0
        val kResponseResult = apiCall { getRequestBlock().invoke(this, page) }
        return when (kResponseResult) {
            is ResultState.Success -> {
                val kResponse = kResponseResult.data
                // Page 2 with more data gives nextKey 3. A null response, or one with no more
                // data, gives null and ends paging.
                val nextKey = if (kResponse != null && kResponse.hasMoreData()) page + 1 else null
                val netList = kResponse?.getNetList() ?: emptyList()
                LoadResult.Page(data = netList, prevKey = null, nextKey = nextKey)
            }
            is ResultState.Failure -> {
                LoadResult.Error(kResponseResult.throwable ?: Exception("加载失败"))
            }
            else -> {
                LoadResult.Error(Exception("加载失败"))
            }
        }
    }
}
