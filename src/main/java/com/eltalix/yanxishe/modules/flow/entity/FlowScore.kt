/*
 * Holds effectiveness and light flags plus a light score from a response, reporting no further
 * data.
 */
package com.eltalix.yanxishe.modules.flow.entity

import com.eltalix.connect.bean.BaseNetData

/**
 *
 * @FileName:
 *          com.eltalix.yanxishe.modules.flow.entity.FlowScore
 */
data class FlowScore(
        val is_effective: Int?,
        val is_light: Int?,
        val light_score: Int?

) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }
}
