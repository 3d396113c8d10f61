/*
 * Carries a room id, current step (default 0) and settable next step.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity.post

import java.io.Serializable

data class DiscussRoomV2NextStepPost(
        val room_id: String?,
        val current_step_id: Int = 0,
        var next_step_id: Int? = null) : Serializable
