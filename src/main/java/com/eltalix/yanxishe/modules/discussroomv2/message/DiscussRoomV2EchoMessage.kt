/*
 * Groups three optional strings, each defaulting to null, into a serializable value with
 * field-based equality.
 */
package com.eltalix.yanxishe.modules.discussroomv2.message

import java.io.Serializable

data class DiscussRoomV2EchoMessage(
        val send_pid: String? = null,
        val echo_pid: String? = null,
        val echo_keyword: String? = null
) : Serializable
