/*
 * Adds joining a group room, an optional share hook and a nullable main-room service to
 * SubCloudCallback.
 */
package com.eltalix.yanxishe.modules.livediscuss.service

import app.trtc.subcloud.SubCloudCallback

interface DiscussRoomCallback : SubCloudCallback {
    fun onJoinGroupDiscussRoom(groupId: String, roomId: String?)

    fun onShare() {}

    fun getMainRoomTRTCService(): TRTCDiscussRoomService?
}
