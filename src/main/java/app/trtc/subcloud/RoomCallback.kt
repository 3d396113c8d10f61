package app.trtc.subcloud

import com.tencent.trtc.TRTCCloudDef

/**
 * Events of one TRTC room, as TrtcRoom forwards them; each does nothing unless overridden.
 */
interface RoomCallback {
    /** Entered; [isAnchor] when the user entered as an anchor (with a seat). */
    fun onEnterRoomSuccess(isAnchor: Boolean) {}

    fun onEnterRoomFailed(code: Long, msg: String) {}

    fun onRoomError(msg: String?, code: Long) {}

    /** 0: the user left, 1: kicked out, 2: the room was dismissed. */
    fun onExitRoom(reason: Int) {}

    fun onFirstAudioFrame(userId: String?) {}

    fun onRemoteUserEnterRoom(userId: String?) {}

    fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {}

    fun onUserAudioAvailable(userId: String?, available: Boolean) {}

    fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>, totalVolume: Int) {}
}
