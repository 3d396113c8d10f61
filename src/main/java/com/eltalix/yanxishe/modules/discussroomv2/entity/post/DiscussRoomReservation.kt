/*
 * Extends BasePost with a single room id that defaults to null.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity.post

import com.eltalix.yanxishe.base.BasePost

data class DiscussRoomReservation(
        val room_id: String? = null
) : BasePost()
