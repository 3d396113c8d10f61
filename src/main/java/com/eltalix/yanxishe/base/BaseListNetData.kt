/*
 * Treats a list response as having more data only when getList returns a non-null, non-empty list.
 */
package com.eltalix.yanxishe.base

import com.eltalix.connect.bean.BaseNetData

abstract class BaseListNetData<T> : BaseNetData(){
    abstract fun getList(): List<T>?
    override fun hasMoreData(): Boolean {
        val list = getList()
        if (list == null || list.isEmpty()) {
            return false
        }
        return true
    }
}
