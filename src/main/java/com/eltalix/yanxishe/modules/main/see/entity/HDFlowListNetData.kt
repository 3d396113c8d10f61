/*
 * One page of a flow list response. Gson fills flow_detail_list from the JSON key flow_list
 * through ZipFlowsJsonDeserializer, and the list base class reads it through getList and
 * hasMoreData.
 */
package com.eltalix.yanxishe.modules.main.see.entity

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.eltalix.template.simplelist.entity.BaseNetListData
import com.eltalix.yanxishe.modules.flow.entity.FlowDetail
import com.eltalix.yanxishe.modules.flow.entity.ZipFlowsJsonDeserializer

data class HDFlowListNetData(
    @SerializedName("flow_list")
    @JsonAdapter(ZipFlowsJsonDeserializer::class)
    val flow_detail_list: List<FlowDetail>?,
    val upsert_page_url: String?
) : BaseNetListData<FlowDetail>() {
    override fun getList(): List<FlowDetail>? {
        return flow_detail_list?.toList()
    }

    override fun hasMoreData(): Boolean {
        // A full page of 20 items means more may follow; 19 items or a null list ends paging.
        return (getList()?.size ?: 0) == PAGE_SIZE
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
