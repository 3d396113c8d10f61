/*
 * Pairs an optional course id with a required ready status; STATUS_PREPARE_READY names the value
 * 1.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.post

import java.io.Serializable

data class PresideLiveStatusPost(val course_id: String? = null,
                                 val ready_status: Int) : Serializable {
    companion object {
        const val STATUS_PREPARE_READY = 1
    }
}
