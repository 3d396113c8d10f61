/*
 * Result of joining a camp, holding only an interval and reporting no further pages.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import com.eltalix.connect.bean.BaseNetData

/**
 * @desc: 加入阵营结果
 */
data class InputCampResult(val interval_ms: Long = 0) : BaseNetData() {

    override fun hasMoreData() = false

}
