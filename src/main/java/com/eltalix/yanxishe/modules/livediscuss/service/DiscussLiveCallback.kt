/*
 * Declares the callbacks a discussion live screen offers its collaborators. Members with empty
 * default bodies are optional, so implementers must supply only the rest.
 */
package com.eltalix.yanxishe.modules.livediscuss.service

import com.eltalix.yanxishe.modules.livediscuss.entity.net.CoursewareItemData

interface DiscussLiveCallback {
    /**
     * Because onDone defaults to null, callers may omit it, and the default body never invokes it.
     */
    fun onStartDiscussLive(onDone: ((Boolean) -> Unit)? = null) {}

    fun onLiveStartCallBack(layoutTime: Long) {}

    fun onExitTrtcRoom()

    fun onCloseTrTcDiscussManagerPage()

    fun onMuteAudio(): Boolean

    fun onMuteVideo(): Boolean

    fun isMuteAudio(): Boolean

    fun isMuteVideo(): Boolean

    fun onPlayCourseware(item: CoursewareItemData)

    fun onStopPlayCourseware(id: Int) {}

    fun onOpenLiveManage()

    fun showUserInfoDialog(userId: String) {}
}
