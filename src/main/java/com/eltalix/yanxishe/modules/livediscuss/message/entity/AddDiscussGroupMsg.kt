package com.eltalix.yanxishe.modules.livediscuss.message.entity

import app.servertime.ServerTimeSync
import java.io.Serializable

/**
 * IM notice that the user was pulled into a group discussion room.
 */
data class AddDiscussGroupMsg(
    val room_id: String? = null,
    val discuss_id: String? = null,
    val discuss_finish_time: Long = 0
) : Serializable {

    /**
     * Time left until the discussion ends, against the synced server clock.
     */
    fun calibrationCountDownTime(): Long {
        return discuss_finish_time - ServerTimeSync.getInstance().currentServerTime()
    }
}
