package v4

/**
 * The host of an AI discussion room, told what the user confirmed in the close and leave dialogs.
 */
interface RoomOperateListener {
    /** The host confirmed closing the room for everyone. */
    fun onCloseRoom()

    /** The user confirmed leaving the room. */
    fun onLeaveRoom()
}
