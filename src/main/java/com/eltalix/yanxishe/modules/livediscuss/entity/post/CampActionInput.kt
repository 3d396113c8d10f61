/*
 * Request body extending BasePost with optional course and chatroom ids, plus a nested
 * Serializable content holding text and an interact_id that defaults to 0.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.post

import com.eltalix.yanxishe.base.BasePost

import java.io.Serializable

data class CampActionInput(val content: CampActionContent? = null,
                           val course_id: String? = null,
                           val chatroom_id: String? = null) : BasePost() {

    data class CampActionContent(
            var content: String? = null,
            var interact_id: Long = 0
    ):Serializable

}
