/*
 * Wraps a required, non-null list of instruction strings in a serializable data object.
 */
package com.eltalix.yanxishe.modules.discussroomv2.message

import java.io.Serializable

data class DiscussRoomV2InstructionMessage(
        val current_module_instruction: List<String>
) : Serializable
