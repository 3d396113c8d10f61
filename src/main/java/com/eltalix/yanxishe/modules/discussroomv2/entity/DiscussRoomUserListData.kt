/*
 * Response body holding an optional list of participants; it always reports that no more data can
 * be paged.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import com.eltalix.connect.bean.BaseNetData
import unnamed.Partner

data class DiscussRoomUserListData(
        val user_list: List<Partner>? = null,
) : BaseNetData() {
    override fun hasMoreData(): Boolean = false
}
