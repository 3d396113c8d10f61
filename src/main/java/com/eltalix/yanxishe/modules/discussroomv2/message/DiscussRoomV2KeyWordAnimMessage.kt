/*
 * Carries one required, non-null keyword string as a serializable data class.
 */
package com.eltalix.yanxishe.modules.discussroomv2.message

import java.io.Serializable

data class DiscussRoomV2KeyWordAnimMessage (
        val keyword: String
) : Serializable
