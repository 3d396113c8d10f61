/*
 * Holds a keyword with its classify name, room and collected-keyword ids, plus operate type, step
 * and stage numbers defaulting to 0.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity.post

import com.eltalix.yanxishe.base.BasePost

data class DiscussRoomV2UpperKeyWordPost(
        val classify_name: String? = null,
        val keyword: String? = null,
        val discuss_room_id: String? = null,
        val collect_keyword_id: String? = null,
        val operate_type: Int = 0,
        val step_no: Int = 0,
        val stage_id: Int = 0
) : BasePost()
