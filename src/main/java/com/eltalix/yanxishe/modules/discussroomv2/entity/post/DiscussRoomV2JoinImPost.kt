/*
 * Carries a chatroom id, a required Int rel_type and an optional rel_id.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity.post

import java.io.Serializable

data class DiscussRoomV2JoinImPost(
        val chatroom_id: String?,
        val rel_type: Int,
        val rel_id: String? = null
) : Serializable
