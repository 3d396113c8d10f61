/*
 * Calls relaseTrtc, shows a LiveAnchorFragment for the activity's live detail and course, then
 * reports through the optional callback whether the anchor fragment is in the room.
 */
package com.eltalix.yanxishe.modules.livediscuss

class StartDiscussLiveTask(
    private val activity: DiscussLiveActivity,
    private val joinGroupDiscuss: Boolean,
    private val startSuccessCallBack: ((Boolean) -> Unit)?
) {

    suspend fun run() {
        // This runs before the new anchor fragment is created.
        activity.relaseTrtc()
        activity.anchorFragment = LiveAnchorFragment.show(
            activity,
            activity.liveDetail,
            activity.mCourseId,
            joinGroupDiscuss
        )
        // A null anchor fragment counts as not in the room and takes the audience path below.
        if (activity.anchorFragment?.isInRoom() == true) {
            startSuccessCallBack?.invoke(true)
            // On success the live fragment reference is cleared and the chat top icon is shown.
            // Loading is hidden on both paths.
            activity.liveFragment = null
            activity.chatFragment?.setTopIconVisible(true)
            activity.hideLoadingProgress()
            return
        }
        activity.hideLoadingProgress()
        activity.handleAudienceState()
        startSuccessCallBack?.invoke(false)
    }
}
