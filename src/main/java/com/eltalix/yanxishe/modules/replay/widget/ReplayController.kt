/*
 * Drives the on-screen controls for a course replay. It inflates a layout holding a top bar, a
 * bottom bar and a floating tip view, then passes the base controller's callbacks (progress, play
 * start and end, show and hide, orientation, clarity and speed) on to those views. A CourseVideo
 * given through setCourseVideo supplies the starting speed, the clarity names and the clarity menu
 * items. Until then, clarity calls show no name and no menu.
 */
package com.eltalix.yanxishe.modules.replay.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussWidgetReplayControllerViewBinding
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBaseControllerTopView
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController
import com.eltalix.yanxishe.modules.replay.entity.net.CourseVideo

class ReplayController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SupBasePlayController(context, attrs) {

    private var binding: BigliveTrtcdiscussWidgetReplayControllerViewBinding? = null
    private var courseVideo: CourseVideo? = null

    override fun initChildViews() {
        super.initChildViews()

        // attachToRoot true puts the layout directly under this view; until this line runs, every
        // binding?. call in the callbacks does nothing.
        binding = BigliveTrtcdiscussWidgetReplayControllerViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.topController?.setControllerListener(object : SupBaseControllerTopView.ControllerTopListener {
            override fun onShare() {
                super.onShare()
                this@ReplayController.onShare()
            }

            override fun onBack() {
                super.onBack()
                this@ReplayController.onBack()
            }
        })

        setSupportAdjustVoiceAndLight(true)
        supportAdjustProgress = true
    }

    override fun hideControlsView() {
        super.hideControlsView()
        // The top bar is relaid out on hide only in landscape, and a locked screen leaves the
        // bottom bar untouched.
        if (isLandscape) {
            binding?.topController?.updateLayout(isLandscape, isScreenLocked)
        }

        // 未锁定的情况下才会处理
        if (!isScreenLocked) {
            binding?.bottomController?.refreshLayout()
        }
    }

    override fun getSeekBar(): SeekBar? = binding?.bottomController?.getSeekBar()

    fun setCourseVideo(courseVideo: CourseVideo) {
        this.courseVideo = courseVideo
        // Playback takes the video's stored watch speed, fromUser false marks the label change as
        // programmatic, and tips left from an earlier video are cleared.
        speed = courseVideo.getWatchSpeed()
        binding?.bottomController?.setSpeedText(speed, false)
        binding?.floatLayerTipView?.clearTips()
    }

    fun showFloatTip(type: Int, message: String?) {
        binding?.floatLayerTipView?.showMsg(type, message)
    }

    override fun onPlayProgress(duration: Long, currentPosition: Long, totalDuration: Long) {
        super.onPlayProgress(duration, currentPosition, totalDuration)
        // The three values reach the bottom bar in the same order, which uses them as seek bar
        // progress, secondary progress and total length.
        binding?.bottomController?.updateProgress(duration, currentPosition, totalDuration)
    }

    override fun onSeekProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        super.onSeekProgressChanged(seekBar, progress, fromUser)
        // Only user drags need the time label set here, because progress pushed through
        // onPlayProgress already refreshes it in updateProgress.
        if (fromUser) {
            binding?.bottomController?.updateCurrentTime(progress.toLong())
        }
    }

    override fun onControlsHide(isHidden: Boolean) {
        super.onControlsHide(isHidden)
        // 无论是否锁定都有隐藏
        binding?.topController?.refreshState(isLandscape, isScreenLocked)
        binding?.bottomController?.hideLayout()
    }

    override fun onControlsShown(isDragging: Boolean) {
        super.onControlsShown(isDragging)
        binding?.bottomController?.resetState()
    }

    override fun onPlayStart() {
        super.onPlayStart()
        binding?.bottomController?.showPlayButton()
    }

    override fun onPlayEnd() {
        super.onPlayEnd()
        binding?.bottomController?.resetPlayButton()
    }

    override fun onFullscreenChanged(isFullscreen: Boolean) {
        super.onFullscreenChanged(isFullscreen)
        // After a fullscreen switch the controls are shown again, and the bottom bar gets the
        // current duration for its seek bar max and total-time label.
        showControls()
        val duration = getDuration()
        binding?.bottomController?.showPlaying(duration)
    }

    override fun onLandscapeEnter() {
        super.onLandscapeEnter()
        dismissControls()
    }

    override fun onPortraitEnter() {
        super.onPortraitEnter()
        hideControls()
    }

    override fun onClarityChanged(index: Int) {
        super.onClarityChanged(index)
        // With no CourseVideo set, the name is null and that null goes to the label.
        val name = courseVideo?.getClarityName(index)
        binding?.bottomController?.setClarityText(name)
    }

    override fun onLayoutChanged(speed: Float, fromUser: Boolean) {
        super.onLayoutChanged(speed, fromUser)

        binding?.bottomController?.setSpeedText(speed, fromUser)

        // Speed changes not made by the user are announced. For a speed of 1.5 the message reads
        // 已切换为 1.5X 播放; it appears as a type 1 float tip in landscape and as a toast in portrait.
        if (!fromUser) {
            val message = "已切换为 %sX 播放".format(speed)
            if (isLandscape) {
                showFloatTip(1, message)
            } else {
                ToastUtils.showShortWithStatus(message, ToastUtils.ToastStatus.NORMAL)
            }
        }
    }

    override fun showClarityMenu() {
        // The menu needs the video's clarity list, so nothing happens before setCourseVideo; the
        // controls are dismissed before the items reach the base class.
        val video = courseVideo ?: return
        dismissControls()
        setClarityItems(video.createClarityItems())
    }

    override fun initTouch() {
        super.initTouch()
        binding?.bottomController?.setControllerListener(this)
        binding?.topController?.setControllerListener(this)
    }

    override fun getMenusContainerViewId(): Int {
        return R.id.items_fragment_container
    }

    /**
     * Opts this controller in to the base class's speed switching and long-press handling.
     */
    override fun canSwitchSpeed(): Boolean {
        return true
    }

    override fun canHandleLongPress(): Boolean {
        return true
    }
}
