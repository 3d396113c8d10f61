package com.eltalix.yanxishe.modules.livediscuss.message.entity

import java.io.Serializable

/**
 * A camp ("阵营") interaction the host opens in the chat: a button, its prompt, and how long it
 * stays open.
 */
data class CampAction(
    var is_open: Int = 0,
    val interact_id: Long = 0,
    val icon_url: String? = null,
    val button_name: String? = null,
    val content: String? = null,
    val countdown: Long = 0,
    var timeRemain: Long = 0
) : Serializable {

    /**
     * The time left as m:ss, or null once it has run out.
     */
    fun timeRemainStr(): String? {
        if (timeRemain <= 0) return null
        val seconds = timeRemain / 1000
        return String.format("%d:%02d", seconds / 60, seconds % 60)
    }
}
