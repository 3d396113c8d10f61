/*
 * Response giving the current step's id and type and the next-step button text.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import com.eltalix.connect.bean.BaseNetData

data class DiscussRoomV2NextStepData(
        val current_step_id: Int = 0,
        val current_step_type: Int = 0,
        val next_step_button_text: String? = null
) : BaseNetData() {
    /**
     * Always false, so no further data is signalled.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
