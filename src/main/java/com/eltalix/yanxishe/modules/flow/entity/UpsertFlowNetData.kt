/*
 * Carries an is_update flag and one flow decoded by the compressed-field adapter, and never
 * reports further pages.
 */
package com.eltalix.yanxishe.modules.flow.entity

import com.google.gson.annotations.JsonAdapter
import com.eltalix.connect.bean.BaseNetData

data class UpsertFlowNetData(
    val is_update: Int = 0,
    @JsonAdapter(ZipFlowDetailJsonDeserializer::class)
    val flow_info: FlowDetail?
) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }
}
