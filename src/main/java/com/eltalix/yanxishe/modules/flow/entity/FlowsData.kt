/*
 * Holds one page of flow entries decoded from a compressed JSON field, hides empty entries and
 * guesses from the page size whether more pages exist.
 */
package com.eltalix.yanxishe.modules.flow.entity

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class FlowsData(
    @SerializedName("my_flow_list")
    @JsonAdapter(ZipFlowsJsonDeserializer::class)
    val flowList: List<FlowDetail>?
) : BaseFlowsData() {
    companion object{
        const val PAGE_SIZE = 20
    }

    override fun getList(): List<FlowDetail>? =
        flowList?.filter { it.isNotEmpty() }?.toList()

    /**
     * 根据PAGE_SIZE来简单判断是否还有更多数据
     */
    override fun hasMoreData(): Boolean {
        // Counts raw entries, before empty ones are filtered out, so 20 of 20 means more data and
        // null means none.
        val size = flowList?.size ?: 0
        return size >= PAGE_SIZE
    }
}
