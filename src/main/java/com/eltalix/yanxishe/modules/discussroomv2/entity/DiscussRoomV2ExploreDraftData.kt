/*
 * Response holding two optional strings and a next_time that falls back to 5.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import com.eltalix.connect.bean.BaseNetData

data class DiscussRoomV2ExploreDraftData(
        val discuss_draft_info: String? = null,
        val keyword_info: String? = null,
        val next_time: Int = 5
) : BaseNetData() {
    /**
     * Always false, so no further data is signalled.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
