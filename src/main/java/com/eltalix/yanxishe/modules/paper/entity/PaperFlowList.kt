/*
 * Wraps one page of paper flows from the my_light_paper_flow_list key. hasMoreData is true
 * whenever the page is non-empty, so only a null or empty page marks the end.
 */
package com.eltalix.yanxishe.modules.paper.entity

import com.eltalix.template.simplelist.entity.BaseNetListData
import util.CollectionUtils

data class PaperFlowList(val my_light_paper_flow_list: List<PaperFlow>? = null): BaseNetListData<PaperFlow>() {
    override fun getList(): List<PaperFlow>? = my_light_paper_flow_list
    override fun hasMoreData(): Boolean = !CollectionUtils.isEmpty(getList())
}
