/*
 * A play controller for live streams built on SupBasePlayController. It inflates its own layout,
 * forwards the top bar's back and share taps to the base class, routes taps on the play text to
 * the listener's onReplay, and turns seeking off. The play text is shown when playback ends and
 * hidden when fullscreen changes. The two nested classes give empty listener bodies, so callers
 * override only the callbacks they need.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussWidgetLiveControllerViewBinding
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBaseControllerTopView
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController

/**
 * LiveController用于控制播放相关的controller
 */
class LiveController @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SupBasePlayController(context, attrs) {

    /**
     * 便利类。继承控制层回调接口后能重写更少的回调
     */
    abstract class AbstractControllerListener : SupBasePlayController.PlayControllerListener {

        override fun onSeekTo(position: Int) {

        }

        override fun onVolumeChanged(volume: Float) {

        }

        override fun onBrightnessChanged(brightness: Int) {

        }

        override fun onPlayEnd() {

        }

        override fun onBackClick() {

        }

        /**
         * This class stays abstract and leaves isPlaying to subclasses; a duration of 0 is
         * reported unless it is overridden.
         */
        override fun getDuration(): Long {
            return 0
        }

        override fun onReplay() {

        }

        override fun onToShare() {

        }

        override fun onSpeedChanged(speed: Float) {

        }

        override fun onSeek(position: Int) {

        }

        override fun onTogglePlayback() {

        }
    }

    /**
     * 控制层回调的空实现
     */
    open class SimpleControllerListener : SupBasePlayController.PlayControllerListener {

        override fun onSeekTo(position: Int) {

        }

        override fun onVolumeChanged(volume: Float) {

        }

        override fun onBrightnessChanged(brightness: Int) {

        }

        override fun onPlayEnd() {

        }

        override fun getDuration(): Long {
            return 0
        }

        override fun onReplay() {

        }

        override fun onToShare() {

        }

        override fun onSpeedChanged(speed: Float) {

        }

        override fun onSeek(position: Int) {

        }

        override fun onTogglePlayback() {

        }

        /**
         * Unlike AbstractControllerListener, this class can be instantiated directly and reports
         * that nothing is playing.
         */
        override fun isPlaying(): Boolean = false
    }

    private var binding: BigliveTrtcdiscussWidgetLiveControllerViewBinding
    /**
     * The layout is inflated with attach set to true, so it becomes a child of this controller.
     */
    init {

        // 绑定
        binding = BigliveTrtcdiscussWidgetLiveControllerViewBinding.inflate(LayoutInflater.from(context), this, true)

        // Each callback runs the interface's own default first, then forwards to the controller
        // method of the same name.
        binding.controllerTopView.setControllerListener(object : SupBaseControllerTopView.ControllerTopListener {

            override fun onBack() {
                super.onBack()
                this@LiveController.onBack()
            }

            override fun onShare() {
                super.onShare()
                this@LiveController.onShare()
            }

        })
        binding.playText.setOnClickListener {
            // controllerListener comes from the base class, so the play text acts as the replay
            // button.
            controllerListener.onReplay()
        }

        setSupportAdjustVoiceAndLight(true)
    }

    override fun onPlayEnd() {
        super.onPlayEnd()

        // 播放结束时，显示播放按钮
        setPlayBtnVisibility(true)
    }

    override fun onFullscreenChanged(fullscreen: Boolean) {
        super.onFullscreenChanged(fullscreen)
        // Any fullscreen switch hides the play text, including one right after playback ended.
        setPlayBtnVisibility(false)
    }

    fun setPlayBtnVisibility(isVisble: Boolean) {
        binding.playText.visibility = if (isVisble) View.VISIBLE else View.GONE
    }

    /**
     * Returning no seek bar, together with isSeekEnabled returning false, keeps seeking
     * unavailable in this controller.
     */
    override fun getSeekBar(): SeekBar? {
        return null
    }

    override fun isSeekEnabled(): Boolean {
        return false
    }

    override fun hideControlsView() {
        super.hideControlsView()
        // In landscape the top bar is laid out again after the controls hide, using the current
        // lock state.
        if (isLandscape()) {
            binding.controllerTopView.updateLayout(isLandscape(), isScreenLocked())
        }
    }

    override fun onLandscapeEnter() {
        super.onLandscapeEnter()
        dismissControls()
    }

    override fun onPortraitEnter() {
        super.onPortraitEnter()
        hideControls()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * The top bar state is refreshed on every hide, in either orientation.
     */
    override fun onControlsHide(animated: Boolean) {
        super.onControlsHide(animated)
        binding.controllerTopView.refreshState(isLandscape(), isScreenLocked())
    }


}
