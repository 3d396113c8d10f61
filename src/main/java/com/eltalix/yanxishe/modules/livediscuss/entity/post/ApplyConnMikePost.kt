/*
 * Serializable request naming a course and an apply_type; the companion codes 1 and 2 mark
 * applying and cancelling.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.post

import java.io.Serializable

/**
 * 申请连麦的请求
 */
data class ApplyConnMikePost(val course_id: String, val apply_type: Int) : Serializable {
    companion object {
        const val TYPE_APPLY = 1
        const val TYPE_APPLY_CANCLE = 2
    }
}
