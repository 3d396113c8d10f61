/*
 * Passes the room's user role to the anchor click listener; does nothing without room info.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

internal class AnchorRoleAction(private val view: DiscussRoomV2GroupView) : () -> Unit {
    override fun invoke() {
        val roomInfo = view.getRoomInfo() ?: return
        view.getAnchorClickListener()?.onAnchorClick(roomInfo.user_role)
    }
}
