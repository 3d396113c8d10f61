/*
 * Hooks for room entry, exit, errors and audio mute status. Every member has an empty default
 * body, so implementers override only the events they need.
 */
package com.eltalix.yanxishe.modules.livediscuss.service

interface TrtcRoomCallback {
    fun onEnterRoomSuccessCallBack() {}

    fun onEnterRoomFailCallBack(errorCode: Long, errMsg: String?) {}

    fun onTrtcErrorCallBack(showTipDial: Boolean, errMsg: String?, errorCode: Long) {}

    fun onExitRoomCallBack(reason: Int) {}

    fun onUserAudioMuteStatus(status: Boolean) {}
}
