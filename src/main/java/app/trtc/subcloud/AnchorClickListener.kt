package app.trtc.subcloud

import com.eltalix.yanxishe.modules.discussroom.entity.RoomAnchor

/**
 * Told when the user taps an anchor's tile in a discussion room.
 */
interface AnchorClickListener {
    fun onAnchorClick(anchor: RoomAnchor?)
}
