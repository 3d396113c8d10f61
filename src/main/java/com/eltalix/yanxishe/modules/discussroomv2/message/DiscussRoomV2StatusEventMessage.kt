/*
 * Holds the current step's state along with its user list; every field has a null or zero default,
 * so a no-argument instance is valid.
 */
package com.eltalix.yanxishe.modules.discussroomv2.message

import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2Anchor

import java.io.Serializable

/**
 * A plain class rather than a data class, so equals and toString use identity, not field values.
 */
class DiscussRoomV2StatusEventMessage(
        val user_list : List<DiscussRoomV2Anchor>? = null,
        val current_step_id : Int = 0,
        val current_step_type : Int = 0,
        val current_step_end_time : Long = 0,
        val current_step_desc : String? = null,
        val next_step_button_text : String? = null,

        /**
         * 当前状态持续时间
         */
        var current_step_duration : Long = 0,

        /**
         * 圆桌模块id
         */
        var current_module_id: Int = 0

) : Serializable {
}
