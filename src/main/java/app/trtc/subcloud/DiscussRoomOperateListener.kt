package app.trtc.subcloud

/**
 * The host of a group discussion room: told when the user goes back to the main classroom.
 */
interface DiscussRoomOperateListener {
    fun onReturnToMainRoom()
}
