/*
 * Serializable value pairing a nullable room_id with an Int action, whose codes are named in the
 * companion.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity.post

import java.io.Serializable

data class EchoSwitchPost(val room_id: String?, val action: Int) : Serializable {
    companion object {
        const val ECHO_SWITCH_START = 1
        const val ECHO_SWITCH_END = 2

    }
}
