/*
 * Exposes one paged list flow for Compose screens, built by a Pager whose factory lambda wraps a
 * new BaseDataSource around the subclass's fetchPage request block. Subclasses supply only the
 * page request, keyed by an Int. The flow is cached in viewModelScope, so pages already loaded are
 * kept while the ViewModel lives.
 */
package com.eltalix.yanxishe.base.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.base.entity.net.BasePaggingNetData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

abstract class BasePagingViewModel<T : BasePaggingNetData<F>, F : Any> : ViewModel() {
    /**
     * The first load asks for 5 items, later pages ask for 20, and the next page is fetched when
     * the list comes within 6 items of the end.
     */
    val pagingDataFlow: Flow<PagingData<F>> = Pager(
        config = PagingConfig(
            pageSize = 20,
            prefetchDistance = 6,
            initialLoadSize = 5
        )
    ) {
        object : BaseDataSource<T, F>() {
            override fun getRequestBlock(): suspend CoroutineScope.(Int) -> HttpResult<T> = fetchPage()
        }
    }.flow
        .cachedIn(viewModelScope)

    /**
     * This is called each time the Pager builds a data source.
     */
    abstract fun fetchPage(): suspend CoroutineScope.(Int) -> HttpResult<T>
}
