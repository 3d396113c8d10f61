/*
 * Network response carrying one non-null SummarizeKeyWord.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import com.eltalix.connect.bean.BaseNetData

data class UpperWallResponseData(
        val keyword_info: SummarizeKeyWord
) : BaseNetData() {
    /**
     * Always false, since this response has no paging.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
