/*
 * Serializable data class wrapping a single nullable room id, nothing else.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity.post

import java.io.Serializable

data class DiscussRoomV2NextBitPost(
        val room_id: String?
) : Serializable
