/*
 * Makes leave-room dialogs a subtype of the prompt dialog, adding no members.
 */
package com.eltalix.yanxishe.modules.discussroomv2.dialog

abstract class DiscussRoomV2BaseLeaveDialog : DiscussRoomV2BasePromptDialog() {
}
