/*
 * Holds draft info, room id and keyword info, each a nullable String defaulting to null.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity.post

import com.eltalix.yanxishe.base.BasePost

data class DiscussRoomV2DraftPost(
        val discuss_draft_info: String? = null,
        val discuss_room_id: String? = null,
        val keyword_info: String? = null
) : BasePost()
