/*
 * Extends TrtcRoomCallback, so implementers also inherit its optional room-event hooks. It adds
 * two nullable view getters and controls for each user's video visibility and audio mute.
 */
package com.eltalix.yanxishe.modules.livediscuss.service

import com.eltalix.yanxishe.modules.livediscuss.widget.TrtcLiveAnchorVideoComposingLayout
import com.tencent.rtmp.ui.TXCloudVideoView

interface TrtcLiveCallback : TrtcRoomCallback {
    fun getVideoView(): TXCloudVideoView?

    fun getAnchorComposingLayout(): TrtcLiveAnchorVideoComposingLayout?

    fun toggleRemoteVideo(pos: Int, visible: Boolean, onDone: ((Int, Int) -> Unit)?)

    fun setUserAudioMute(userId: String, mute: Boolean)
}
