/*
 * Network response carrying the list of summary steps, each holding its stages.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import com.eltalix.connect.bean.BaseNetData

data class SummarizeWallData(
    val discuss_step_list: List<SummarizeStepInfo>? = null
) : BaseNetData() {
    /**
     * Always false, since this response has no further pages.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
