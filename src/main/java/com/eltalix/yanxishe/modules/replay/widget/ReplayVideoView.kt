/*
 * Plays a course replay video and reports watch progress and speed for that CourseVideo.
 * setCourseVideo stores the video, loads or creates its progress record, picks a clarity from the
 * saved preference and starts playback through switchClarity. The player callbacks for start,
 * progress, pause, release and end each write watch_progress in whole seconds and hand the video
 * to CourseProgressHelper. PlayControllerCallback receives actions from the ReplayController UI
 * and turns them into player calls, preference writes or VideoViewListener events. controller2 is
 * only created in initViews, so the controller receives the course and clarity only if
 * setCourseVideo runs afterwards.
 */
package com.eltalix.yanxishe.modules.replay.widget

import android.content.Context
import android.util.AttributeSet
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupVideoView
import com.eltalix.yanxishe.modules.replay.database.helper.CourseProgressHelper
import com.eltalix.yanxishe.modules.replay.entity.net.CourseVideo
import app.media.CourseDurationFactory
import ui.share.ShareListener
import util.NetworkUtils
import common.PreferenceStore

class ReplayVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SupVideoView(context, attrs) {

    private var courseVideo: CourseVideo? = null
    private var controller2: ReplayController? = null
    private var playController: PlayControllerCallback? = null
    /**
     * Clarity code. loadDurationModel maps 2 to SD, 4 to SHD and every other value, including this
     * default of 3, to HD.
     */
    private var clarityType = 3
    private var listener: VideoViewListener? = null

    override fun initHelpers() {
        super.initHelpers()
    }

    override fun isDurationEnabled(): Boolean {
        return true
    }

    override fun loadDurationModel(
        pageId: String?,
        isFullScreen: Boolean
    ): CourseDurationModel? {
        // No duration model is produced until setCourseVideo has supplied a video.
        val model = courseVideo ?: return null
        val mediaType =
            when (clarityType) {
                2 -> {
                    CourseDurationModel.MEDIA_TYPE_SD
                }
                4 -> {
                    CourseDurationModel.MEDIA_TYPE_SHD
                }
                else -> {
                    CourseDurationModel.MEDIA_TYPE_HD
                }
            }
        // The current controller visibility is passed along with the playback watch type and the
        // page name.
        return CourseDurationFactory.createDurationModel(
            model,
            CourseDurationModel.VIDEO_TYPE_PLAYBACK_WATCH,
            mediaType,
            "course_backplay_page",
            this.isControllerShowing
        )
    }

    override fun initViews() {
        super.initViews()
        playController = PlayControllerCallback()
        controller2 = ReplayController(mContext)
        setController(controller2, playController)
    }

    override fun getCahceProgress(): Long {
        // Cached progress is kept in seconds and returned in milliseconds, so 90 becomes 90_000.
        // It is 0 when no video is set.
        return (courseVideo?.getWatchCacheprogress() ?: 0L) * 1_000
    }

    override fun getCahceSpeed(): Float {
        return courseVideo?.getWatchSpeed() ?: 1f
    }

    override fun onHomeKeyPressed() {
        super.onHomeKeyPressed()
        // All pending progress is flushed to local storage when the Home key is pressed.
        CourseProgressHelper.getInstance().saveAllToLocal()
    }

    override fun onPlayCallBackStart(bIsStartPlayCallBack: Boolean) {
        super.onPlayCallBackStart(bIsStartPlayCallBack)
        // Milliseconds are cut to whole seconds by integer division, so 125_400 becomes 125.
        courseVideo?.watch_progress = getCurrentProgress() / 1000
        CourseProgressHelper.getInstance().recordProgress(courseVideo)

        if (isPortrait) {
            controller2?.showFloatTip(8, "当前处于静音状态")
        }
        // A nonzero position at start means playback resumed from a saved position.
        if (getCurrentProgress() != 0L) {
            controller2?.showFloatTip(4, "已为你定位上次播放进度")
        }
        // On a connected network that is not Wi-Fi, the estimated data size for the current
        // clarity is shown. Both !! operands must already be set at this point.
        if (NetworkUtils.isNetworkConnected() && !NetworkUtils.isWifi()) {
            val replayController = controller2!!
            val costFlow = courseVideo!!.getVideoMBSize(clarityType)
            replayController.showFloatTip(
                2,
                String.format("当前为非Wi-Fi，预计消耗%s流量", costFlow)
            )
        }
    }

    override fun onPlayCallBackRelease(i: Int) {
        super.onPlayCallBackRelease(i)
        // On release the video is handed to onVideoLeave without updating watch_progress first.
        CourseProgressHelper.getInstance().onVideoLeave(courseVideo)
    }

    override fun onPlayCallBackPause() {
        super.onPlayCallBackPause()

        courseVideo?.watch_progress = getCurrentProgress() / 1000
        // The position is saved before onVideoClose so the record holds the paused second.
        CourseProgressHelper.getInstance().onVideoClose(courseVideo)
    }

    override fun onPlayCallBackEnd(z: Boolean) {
        super.onPlayCallBackEnd(z)
        // Progress is reset to 0 at the end, so the stored position points back to the beginning.
        courseVideo?.watch_progress = 0L
        CourseProgressHelper.getInstance().onVideoExit(courseVideo)
    }

    override fun onError(errorCode: Int, message: String?) {
        super.onError(errorCode, message)
        // The dialog cannot be dismissed by back or an outside touch. Only the positive button
        // acts, and it calls restorePlayback. Any other action does nothing.
        MaterialDialog.Builder(mContext)
            .title("提示")
            .content("播放异常，请重试")
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .positiveText("重试")
            .onAny { _, which ->
                when (which) {
                    DialogAction.POSITIVE -> {
                        restorePlayback()
                    }
                    else -> {

                    }
                }
            }
            .show()
    }

    override fun onPlayCallBackProgress(
        position: Long,
        duration: Long,
        buffering: Long
    ) {
        super.onPlayCallBackProgress(position, duration, buffering)
        courseVideo?.watch_progress = position / 1000
        // This runs on every progress tick, and the decision whether to persist is left to
        // saveIfStale.
        CourseProgressHelper.getInstance().saveIfStale(courseVideo)
    }

    /**
     * Lazy, so the network state at first access decides the value for the rest of this view's
     * life: 3 on Wi-Fi, 2 otherwise.
     */
    private val DEFAULT_CLARITY_TYPE by lazy {
        if (NetworkUtils.isNetworkConnected() && NetworkUtils.isWifi()) {
            3
        } else {
            2
        }
    }

    /**
     * Preference key under which onClaritySelected stores the user's clarity choice, read back in
     * setCourseVideo.
     */
    private fun getClarityCacheKey() = "user_selec_clarity"

    /**
     * The view and the controller take the new type before the URL is checked. If playUrl returns
     * null, they keep the new type and playback is not restarted.
     */
    private fun switchClarity(type: Int) {
        clarityType = type
        controller2?.clarityType = type
        courseVideo?.let {
            val url = it.playUrl(type) ?: return
            // Playback restarts on the new URL at the cached progress and speed. For example, a
            // cached progress of 40 seconds resumes at 40_000 ms.
            startPlay(url, getCahceProgress(), it.getWatchSpeed(), true)
        }
    }

    fun setCourseVideo(courseVideo: CourseVideo) {
        this.courseVideo = courseVideo
        // The progress record is loaded before clarity is chosen, so the getCahceProgress call
        // inside switchClarity sees the restored position.
        CourseProgressHelper.getInstance().loadOrCreateProgress(courseVideo)
        controller2?.setCourseVideo(courseVideo)
        // The saved preference, or DEFAULT_CLARITY_TYPE, is passed to the video's
        // getPlayClarityType, and that method's result is the type actually played.
        switchClarity(
            courseVideo.getPlayClarityType(
                PreferenceStore.getInt(
                    getClarityCacheKey(),
                    DEFAULT_CLARITY_TYPE
                )
            )
        )
    }

    fun setOnVideoViewListener(listener: VideoViewListener?) {
        this.listener = listener
    }

    /**
     * Inner class, so it reads the view's courseVideo and currentPlayer and calls switchClarity
     * directly.
     */
    private inner class PlayControllerCallback : SupBasePlayController.PlayControllerListener {
        override fun onClaritySelected(clarityType: Int) {
            // Remember the user's choice before switching
            PreferenceStore.putInt(getClarityCacheKey(), clarityType)
            switchClarity(clarityType)
        }

        override fun onToShare() {
            listener?.onToShare()
        }

        override fun onSeek(pos: Int) {
            // The controller supplies an Int position, which is widened to Long for the player.
            currentPlayer?.seekTo(pos.toLong())
        }

        override fun onTogglePlayback() {
            // Without a course video there is nothing to toggle, and a toast asks the user to go
            // back and reopen the page.
            if (courseVideo != null) {
                togglePlayback()
            } else {
                ToastUtils.showLong("课程信息获取失败请返回重进")
            }
        }

        override fun onRetry() {
            if (courseVideo != null) {
                restorePlayback()
            } else {
                ToastUtils.showLong("课程信息获取失败请返回重进")
            }
        }

        override fun onExit() {
            listener?.onFinished()
        }

        override fun onSpeedChanged(speed: Float) {
            currentPlayer?.setSpeed(speed)
            // The speed goes to the player first and is then recorded for this video so later
            // resumes can use it.
            CourseProgressHelper.getInstance().updateSpeed(courseVideo, speed)
        }

        override fun isPlaying(): Boolean {
            // With no current player, this reports not playing and a duration of 0.
            return currentPlayer?.isPlaying() ?: false
        }

        override fun getDuration(): Long {
            return currentPlayer?.getDuration() ?: 0L
        }
    }

    /**
     * Combines the share callback with onFinished, which the controller's exit action triggers.
     */
    interface VideoViewListener : ShareListener {

        fun onFinished()

    }

}
