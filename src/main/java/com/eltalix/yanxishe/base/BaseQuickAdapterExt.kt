/*
 * These extension functions let a BaseQuickAdapter take a ResultState list response and keep its
 * rows, empty view and load-more footer in step. The two entry points build a default empty view,
 * swap in an error view when a request with code 0 fails, and then hand off. dealNetData merges
 * each page into the caller's list. handleNetResponse runs the callback, sets the footer state and
 * calls notifyDataSetChanged. Request code 0 is handled as a refresh: it clears the list and
 * installs the empty view, while any other code appends.
 */
package com.eltalix.yanxishe.base

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.ExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.common.R
import com.eltalix.yanxishe.connect.ResultState

fun <F, T, K : BaseViewHolder> BaseQuickAdapter<T, K>.dealNetDataWithEmptyDefault(
    context: Context,
    htResponse: ResultState<out BaseListNetData<F>>, dataList: ArrayList<F>, changePageNo: Function1<Int, Unit>?
) {
    var emptyView = ExceptionViewManager.getInstance().createView(context, ErrorData(
        "暂无内容～", "",
        R.mipmap.template_ic_page_empty
    ))
    if (htResponse is ResultState.Failure) {
        // Only a failed refresh with code 0 gets an error view built from the throwable. Failed
        // later pages keep the default empty view.
        if (htResponse.requestCode == 0) {
            //刷新报错
            val data = ExceptionViewManager.getInstance().toErrorData(htResponse.throwable)
            emptyView = ExceptionViewManager.getInstance().createView(context, data)
        }
    }
    dealNetData(emptyView, htResponse, dataList,changePageNo)
}

fun <F, T, K : BaseViewHolder> BaseQuickAdapter<T, K>.dealNetDataWithEmptyCallback(
    context: Context,
    htResponse: ResultState<out BaseListNetData<F>>, callback : Function3<Boolean, Int, List<F>?, Unit>?
) {
    var emptyView = ExceptionViewManager.getInstance().createView(context, ErrorData(
        "暂无内容～", "",
        R.mipmap.template_ic_page_empty
    ))
    if (htResponse is ResultState.Failure) {
        if (htResponse.requestCode == 0) {
            //刷新报错
            val data = ExceptionViewManager.getInstance().toErrorData(htResponse.throwable)
            emptyView = ExceptionViewManager.getInstance().createView(context, data)
        }
    }
    handleNetResponse(emptyView, htResponse, callback)
}


fun <F, T, K : BaseViewHolder> BaseQuickAdapter<T, K>.dealNetData(
    emptyView: View?,
    htResponse: ResultState<out BaseListNetData<F>>, dataList: ArrayList<F>, changePageNo: Function1<Int, Unit>?
) {
    // changePageNo runs on every success, but on failure only for code 0. A failed later page
    // therefore leaves the page number unchanged.
    handleNetResponse(emptyView, htResponse) { getList, requestCode, list ->
        if (getList) {
            changePageNo?.invoke(requestCode)
            if (requestCode == 0) {
                dataList.clear()
            }
            list?.let {
                dataList += it
            }
        } else {
            if (requestCode == 0) {
                changePageNo?.invoke(requestCode)
                dataList.clear()
                setEmptyView(emptyView)
            }
        }
    }
}

fun <F, T, K : BaseViewHolder> BaseQuickAdapter<T, K>.handleNetResponse(
    emptyView: View?,
    htResponse: ResultState<out BaseListNetData<F>>,
    callback : Function3<Boolean,Int,List<F>?,Unit>?
) {
    when (htResponse) {
        is ResultState.Success -> {
            // The callback runs before notifyDataSetChanged, so list changes it makes are picked
            // up by the notify below.
            callback?.invoke(true,htResponse.requestCode,htResponse.data?.getList())
            if (htResponse.requestCode == 0) {
                setEmptyView(emptyView)
            }
            // A null result counts the same as false. For example, null data or an empty list
            // calls loadMoreEnd and stops further loading.
            var hasMore: Boolean? = htResponse.data?.hasMoreData()
            if (hasMore == true) {
                loadMoreComplete()
            }
            if (hasMore == null || !hasMore) {
                loadMoreEnd()
            }
            notifyDataSetChanged()
        }
        is ResultState.Failure -> {
            // A failure passes a null list and calls neither loadMoreComplete nor loadMoreEnd.
            callback?.invoke(false,htResponse.requestCode,null)
            if (htResponse.requestCode == 0) {
                setEmptyView(emptyView)
            }
            notifyDataSetChanged()
        }
        else -> {}
    }
}
