/*
 * This is a playback controller built on SupBasePlayController. It inflates its own binding into
 * itself, sends the top bar's back action on to the base onBack, and keeps a seek bar and time
 * labels in step with the player. The base class drives it through overridden callbacks. Progress
 * updates move the seek bar and the current-time text. Fullscreen changes show the controls and
 * load the duration as the seek bar maximum. Play end hides the controls. Every view access goes
 * through the nullable binding, so callbacks that arrive before initChildViews has run change
 * nothing.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussWidgetLivePreControllerViewBinding
import com.eltalix.yanxishe.medialib.R
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBaseControllerTopView
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController
import util.TimeFormatter

class PrePlayController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SupBasePlayController(context, attrs) {

    /**
     * This stays null until initChildViews inflates the layout, and every later view update uses
     * safe calls on it.
     */
    private var binding: BigliveTrtcdiscussWidgetLivePreControllerViewBinding? = null

    override fun initChildViews() {
        super.initChildViews()
        // Passing true for attachToParent adds the inflated layout as children of this controller,
        // after the base class has set up its own children.
        binding = BigliveTrtcdiscussWidgetLivePreControllerViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Back runs the interface's default and then this controller's own onBack. Share runs only
        // the default.
        binding?.topController?.setControllerListener(object : SupBaseControllerTopView.ControllerTopListener {
            override fun onBack() {
                super.onBack()
                this@PrePlayController.onBack()
            }

            override fun onShare() {
                super.onShare()
            }
        })
        setSupportAdjustVoiceAndLight(true)
    }

    /**
     * When the base class reports the controls hidden, both the top and bottom bars are set to
     * GONE.
     */
    override fun onControlsHide(animated: Boolean) {
        super.onControlsHide(animated)
        binding?.bottomController?.visibility = View.GONE
        binding?.topController?.visibility = View.GONE
    }

    override fun hideControlsView() {
        super.hideControlsView()
        binding?.bottomController?.visibility = View.VISIBLE
        binding?.topController?.visibility = View.VISIBLE
    }

    /**
     * This exposes the bound seek bar to the base class. It returns null before initChildViews has
     * inflated the layout.
     */
    override fun getSeekBar(): SeekBar? {
        return binding?.seekBar
    }

    override fun onSeekProgressChanged(seekBar: SeekBar?, progress: Int, isUserSeek: Boolean) {
        super.onSeekProgressChanged(seekBar, progress, isUserSeek)
        // Progress is set from playPosition in onProgressUpdate, so it is formatted as a position
        // with the same TimeFormatter.
        binding?.currentPositionText?.text =TimeFormatter.formatTime(progress.toLong())
    }

    override fun onProgressUpdate(playPosition: Long, bufferedPosition: Long, duration: Long) {
        super.onProgressUpdate(playPosition, bufferedPosition, duration)
        // A position of exactly zero leaves the seek bar and the label as they were.
        if (playPosition == 0.toLong()) {
            return
        }
        // Positions are narrowed to Int for the SeekBar. Its max is set from the duration in
        // onFullscreenChanged, so progress and max share one unit.
        binding?.seekBar?.progress = playPosition.toInt()
        binding?.seekBar?.secondaryProgress = bufferedPosition.toInt()
        binding?.currentPositionText?.text = TimeFormatter.formatTime(playPosition)
    }

    fun isPrePlay(): Boolean {
        return true
    }

    /**
     * After the base shows the controls, this asks for them to be hidden again and sets the button
     * to the play icon.
     */
    override fun onControlsShown(animated: Boolean) {
        super.onControlsShown(animated)
        hideControls()
        binding?.playButton?.setImageResource( R.mipmap.media_ic_video_play)
    }

    /**
     * For example, a duration of 90000 sets the seek bar max to 90000, and the same value is
     * formatted into the total-time label.
     */
    override fun onFullscreenChanged(isFullscreen: Boolean) {
        super.onFullscreenChanged(isFullscreen)
        showControls()

        val duration = getDuration()
        // The pause drawable comes from this module's R, while the play drawables come from the
        // imported media library R.
        binding?.playButton?.setImageResource( com.eltalix.yanxishe.livediscuss.R.mipmap.media_ic_video_pause)
        binding?.seekBar?.max = duration.toInt()
        binding?.totalTimeText?.text = TimeFormatter.formatTime(duration)
    }

    /**
     * At play end the controls are hidden and the button goes back to the play icon.
     */
    override fun onPlayEnd() {
        super.onPlayEnd()
        hideControls()

        binding?.playButton?.setImageResource( R.mipmap.media_ic_video_play)
    }
}
