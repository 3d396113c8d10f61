/*
 * Carries one nullable room id in a Serializable data class.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity.post

import java.io.Serializable

data class ClosePost (
        val room_id: String?
) : Serializable
