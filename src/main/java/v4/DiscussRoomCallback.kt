package v4

import app.trtc.subcloud.RoomCallback
import com.eltalix.yanxishe.modules.discussroomv2.viewmodel.HistoryMessageV2ViewModel
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic
import com.tencent.trtc.TRTCCloudDef

/**
 * The AI discussion room as its audio room (TrtcRoom), speech recognition (AsrRecognizer) and chat
 * room (HistoryMessageV2ViewModel) report to it. The TRTC and chat events are turned into the
 * room's own ones below; each does nothing unless overridden.
 */
interface DiscussRoomCallback : RoomCallback, HistoryMessageV2ViewModel.ChatListener {
    /** Whether the user's microphone is muted now. */
    val isMicMuted: Boolean

    override fun onEnterRoomSuccess(isAnchor: Boolean) = updateSelfSeat(isAnchor)

    override fun onEnterRoomFailed(code: Long, msg: String) = onRoomError(msg, code)

    override fun onExitRoom(reason: Int) = onRoomCode(reason)

    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>, totalVolume: Int) =
        onVolumeUpdate(userVolumes, totalVolume)

    /** The chat room was joined. */
    override fun onConnected() = onJoinChatSuccess()

    /** The chat room could not be joined (or was lost). */
    override fun onDisconnected() = onJoinChatFailed()

    override fun onRecvCmdMsg(msg: EltaLixMessageBasic<*>?) {}

    /** A finished sentence of the user's speech. */
    fun onRecognizedText(text: String?) = extractKeyword(text)

    fun extractKeyword(text: String?) {}

    fun onRoomClosed(code: Long, reason: String?) {}

    fun onJoinChatSuccess() {}

    fun onJoinChatFailed() {}

    /** How the user left the audio room: 0 by themselves, 1 sent back by the teacher, 2 room closed. */
    fun onRoomCode(code: Int) {}

    fun onVolumeUpdate(list: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, volume: Int) {}

    /** Whether the user took a seat (entered the audio room as an anchor). */
    fun updateSelfSeat(isSeat: Boolean) {}

    /** The chat history was asked for, from the given message on. */
    fun onMsgListRequested(offset: Int) {}
}
