package com.eltalix.yanxishe.modules.discussroomv2.message

import java.io.Serializable

/**
 * A notice the server sends to the room before it closes it; toast is the text to confirm.
 */
data class DiscussRoomV2TipCloseMessage(
        val toast: String? = null
) : Serializable
