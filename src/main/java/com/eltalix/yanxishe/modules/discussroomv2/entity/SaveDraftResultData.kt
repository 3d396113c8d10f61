/*
 * The result of saving a draft, holding next_time and always reporting that there is no more data.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import com.eltalix.connect.bean.BaseNetData

data class SaveDraftResultData(
    val next_time: Int? = 0
) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }
}
