/*
 * Pairs a room id with a SummarizeKeyWord on BasePost; both fields default to null.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity.post

import com.eltalix.yanxishe.base.BasePost
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeKeyWord

class DiscussRoomV2CollectKeyWordPost(
        val discuss_room_id: String? = null,
        val keyword_info: SummarizeKeyWord? = null
) : BasePost()
