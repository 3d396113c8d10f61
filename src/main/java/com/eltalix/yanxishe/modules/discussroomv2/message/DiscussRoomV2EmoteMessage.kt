/*
 * Carries one required integer emoji type as a serializable data class.
 */
package com.eltalix.yanxishe.modules.discussroomv2.message

import java.io.Serializable

data class DiscussRoomV2EmoteMessage(
        val emoji_type: Int
) : Serializable
