/*
 * A response holding the list of flow sort options that always reports no further pages.
 */
package com.eltalix.yanxishe.modules.main.see.entity

import com.eltalix.connect.bean.BaseNetData

data class FlowSortInfoNetData(val flow_sort_info_list: List<FlowSortInfo>? = null) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }
}
