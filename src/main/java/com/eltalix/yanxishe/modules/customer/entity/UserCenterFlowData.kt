/*
 * Wraps a flow list read from the JSON key "flow_list" by ZipFlowsJsonDeserializer, for the
 * BaseFlowsData paging code.
 */
package com.eltalix.yanxishe.modules.customer.entity

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.eltalix.yanxishe.modules.flow.entity.BaseFlowsData
import com.eltalix.yanxishe.modules.flow.entity.FlowDetail
import com.eltalix.yanxishe.modules.flow.entity.ZipFlowsJsonDeserializer

data class UserCenterFlowData(@SerializedName("flow_list") @JsonAdapter(ZipFlowsJsonDeserializer::class) val flowList: List<FlowDetail>?) :
    BaseFlowsData() {

    override fun getList(): List<FlowDetail>? {
        return flowList?.filter { it.isNotEmpty() }?.toList()
    }

    /**
     * Counts raw entries before the isNotEmpty filter: 20 entries with 3 empty list only 17 but
     * still report more data.
     */
    override fun hasMoreData(): Boolean {
        return (flowList?.size ?: 0) >= 20
    }
}
