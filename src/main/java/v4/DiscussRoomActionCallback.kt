package v4

import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2Anchor

/**
 * What the views of an AI discussion room ask of the room: seat taps, the mic button, the wall
 * ("收敛") and title buttons, and the close and leave dialogs. Each does nothing unless overridden.
 */
interface DiscussRoomActionCallback : RoomOperateListener {
    fun onAnchorClick(anchor: DiscussRoomV2Anchor?) {}

    fun isAnchorClickable(): Boolean = true

    /** The mic button: switches the user's microphone and tells whether it is muted now. */
    fun isMuted(): Boolean = toggleMute() ?: false

    /** Switches the microphone; the new muted state, or null when there is no audio room. */
    fun toggleMute(): Boolean? = null

    /** The wall button: the room's summaries. */
    fun onConverge() = showSummarize()

    /** The room title: the discussion's flow and steps. */
    fun onAnchorPanel() = showFlowSteps()

    fun showSummarize() {}

    fun showFlowSteps() {}

    fun closeRoom() {}

    fun onFinish() {}

    override fun onCloseRoom() = closeRoom()

    override fun onLeaveRoom() = onFinish()
}
