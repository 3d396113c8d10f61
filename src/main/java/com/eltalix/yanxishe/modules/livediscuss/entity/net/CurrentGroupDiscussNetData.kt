/*
 * Response naming the current group discussion and its room, with no further data.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import com.eltalix.connect.bean.BaseNetData

/**
 * The two flags declared in the body are left out of equals, hashCode, copy and toString.
 */
data class CurrentGroupDiscussNetData(
    val discuss_id: String? = null,
    val room_id: String? = null,
    val discuss_wish_is: Int = 0,
) : BaseNetData() {

    override fun hasMoreData() = false

    /**
     * 是否显示确认弹窗
     */
    var showConfirmDialog = false

    /**
     * 是否忽略discuss_wish_is参数
     */
    var ignoreDiscussWishIs = true

}
