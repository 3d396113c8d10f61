/*
 * Serializable holder for room id, keyword and user id, all nullable, defaulting null.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity.post

import java.io.Serializable

data class KeywordEchoPost(
    val discuss_room_id: String ?= null,
    val keyword: String ?= null,
    val echo_user_id: String ?= null
) : Serializable
