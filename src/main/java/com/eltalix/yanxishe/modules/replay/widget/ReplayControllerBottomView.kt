/*
 * Builds the replay player's bottom bar and switches it between two arrangements. Portrait is a
 * single row: play button, elapsed time, seek bar, total time, speed label and full-screen button.
 * Landscape puts the two time labels in the top corners, a full-width seek bar below them, and
 * under that the play button on the left with the speed and clarity labels on the right; the
 * full-screen button is hidden. applyLayout chooses the arrangement at creation and again on every
 * configuration change. Taps go to the base bar's toggle and menu methods, while the controller
 * pushes in progress, duration, speed, clarity and play state.
 */
package com.eltalix.yanxishe.modules.replay.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussWidgetReplayControllerBottomViewBinding
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBaseControllerBottomView
import util.DensityHelper
import util.TimeFormatter
import viewutils.LayoutUtils

class ReplayControllerBottomView @JvmOverloads constructor(
    private val context: Context, attrs: AttributeSet? = null
) : SupBaseControllerBottomView(context, attrs) {

    private var duration = 0L
    private val binding: BigliveTrtcdiscussWidgetReplayControllerBottomViewBinding

    init {
        // Inflated with attachToRoot true, so this view is the ConstraintLayout parent whose
        // children applyLayout edits. Inflation has to come first because applyLayout reads each
        // child's layout params.
        binding = BigliveTrtcdiscussWidgetReplayControllerBottomViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.fullScreenButton.setOnClickListener(::onExtraButtonClick)
        binding.playButton.setOnClickListener(::onPlayButtonClick)
        binding.speedText.setOnClickListener(::onSpeedButtonClick)
        binding.clarityText.setOnClickListener(::onClarityButtonClick)
        applyLayout(LayoutUtils.isLandscape(context))

        // The four tappable controls each get the same pair of 10dp padding values from
        // LayoutUtils.
        LayoutUtils.setPadding(binding.playButton, DensityHelper.getInstance().dp2px(10F), DensityHelper.getInstance().dp2px(10F))
        LayoutUtils.setPadding(binding.fullScreenButton, DensityHelper.getInstance().dp2px(10F), DensityHelper.getInstance().dp2px(10F))
        LayoutUtils.setPadding(binding.clarityText, DensityHelper.getInstance().dp2px(10F), DensityHelper.getInstance().dp2px(10F))
        LayoutUtils.setPadding(binding.speedText, DensityHelper.getInstance().dp2px(10F), DensityHelper.getInstance().dp2px(10F))
    }

    private fun onExtraButtonClick(v: View?) {
        toggleOrientation()
    }

    private fun onPlayButtonClick(v: View?) {
        togglePlay()
    }

    private fun onSpeedButtonClick(v: View?) {
        showSpeedMenu()
    }

    private fun onClarityButtonClick(v: View?) {
        showClarityMenu()
    }

    private fun applyLayout(isLandscape: Boolean) {

        // All three margins are 16dp, so leftMargin + baseMargin gives the 32dp inset used at the
        // landscape edges.
        val baseMargin = DensityHelper.getInstance().dp2px(16F)
        val leftMargin  = DensityHelper.getInstance().dp2px(16F)
        val rightMargin  = DensityHelper.getInstance().dp2px(16F)

        // Bottom padding is 20dp in landscape and 10dp in portrait.
        ViewCompat.setPaddingRelative(binding.root, 0, 0, 0, DensityHelper.getInstance().dp2px(if (isLandscape) 20F else 10F))

        (binding.playButton.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            topToTop = if (isLandscape) ConstraintLayout.LayoutParams.UNSET else 0
            // In landscape the play button sits under the seek bar, 32dp from the start with a 5dp
            // top margin. In portrait it is centered vertically in the row, 16dp from the start.
            topToBottom = if (isLandscape) binding.seekBar.id else ConstraintLayout.LayoutParams.UNSET

            bottomToBottom = if (isLandscape) ConstraintLayout.LayoutParams.UNSET else 0
            bottomToTop = ConstraintLayout.LayoutParams.UNSET

            startToStart = 0
            startToEnd = ConstraintLayout.LayoutParams.UNSET

            endToEnd = ConstraintLayout.LayoutParams.UNSET
            endToStart = ConstraintLayout.LayoutParams.UNSET

            marginStart = if (isLandscape) leftMargin + baseMargin else rightMargin
            marginEnd = DensityHelper.getInstance().dp2px(if (isLandscape) 0F else 0F)
            topMargin = DensityHelper.getInstance().dp2px(if (isLandscape) 5F else 0F)

            // Assigning the params back makes the view request a layout with the edited
            // constraints.
            binding.playButton.layoutParams = this
        }

        (binding.currentPositionText.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // Elapsed time sits top-left at 32dp in landscape; in portrait it follows the play
            // button with a 6dp gap.
            topToTop = 0
            topToBottom = ConstraintLayout.LayoutParams.UNSET

            bottomToBottom = if (isLandscape) ConstraintLayout.LayoutParams.UNSET else 0
            bottomToTop = ConstraintLayout.LayoutParams.UNSET

            startToStart = if (isLandscape) 0 else ConstraintLayout.LayoutParams.UNSET
            startToEnd = if (isLandscape) ConstraintLayout.LayoutParams.UNSET else binding.playButton.id

            endToEnd = ConstraintLayout.LayoutParams.UNSET
            endToStart = ConstraintLayout.LayoutParams.UNSET

            marginStart = if (isLandscape) leftMargin + baseMargin else DensityHelper.getInstance().dp2px(6F)
            marginEnd = DensityHelper.getInstance().dp2px(0F)
            topMargin = 0

            binding.currentPositionText.layoutParams = this
        }

        (binding.seekBar.layoutParams as? ConstraintLayout.LayoutParams)?.apply {

            // In landscape the seek bar spans the width under the elapsed-time label with 16dp on
            // each side. In portrait it stretches between the elapsed-time and total-time labels.
            topToTop = if (isLandscape) ConstraintLayout.LayoutParams.UNSET else 0
            topToBottom = if (isLandscape) binding.currentPositionText.id else ConstraintLayout.LayoutParams.UNSET

            bottomToBottom = if (isLandscape) ConstraintLayout.LayoutParams.UNSET else 0
            bottomToTop = ConstraintLayout.LayoutParams.UNSET

            startToStart = if (isLandscape) 0 else ConstraintLayout.LayoutParams.UNSET
            startToEnd = if (isLandscape) ConstraintLayout.LayoutParams.UNSET else binding.currentPositionText.id

            endToEnd = if (isLandscape) 0 else ConstraintLayout.LayoutParams.UNSET
            endToStart = if (isLandscape) ConstraintLayout.LayoutParams.UNSET else binding.totalTimeText.id

            marginStart = if (isLandscape) baseMargin else DensityHelper.getInstance().dp2px(0F)
            marginEnd = if (isLandscape) baseMargin else DensityHelper.getInstance().dp2px(0F)
            topMargin = 0

            binding.seekBar.layoutParams = this
        }

        (binding.totalTimeText.layoutParams as? ConstraintLayout.LayoutParams)?.apply {

            // Total time is pinned to the top-right corner, 32dp in from the end, in landscape. In
            // portrait it sits before the speed label with a 12dp gap.
            topToTop = 0
            topToBottom = ConstraintLayout.LayoutParams.UNSET

            bottomToBottom = if (isLandscape) ConstraintLayout.LayoutParams.UNSET else 0
            bottomToTop = ConstraintLayout.LayoutParams.UNSET

            startToStart = ConstraintLayout.LayoutParams.UNSET
            startToEnd = ConstraintLayout.LayoutParams.UNSET

            endToEnd = if (isLandscape) 0 else ConstraintLayout.LayoutParams.UNSET
            endToStart = if (isLandscape) ConstraintLayout.LayoutParams.UNSET else binding.speedText.id

            marginStart = DensityHelper.getInstance().dp2px(0F)
            marginEnd = if (isLandscape) leftMargin + baseMargin else DensityHelper.getInstance().dp2px(12F)
            topMargin = 0

            binding.totalTimeText.layoutParams = this
        }

        (binding.speedText.layoutParams as? ConstraintLayout.LayoutParams)?.apply {

            // In landscape the speed label is centered on the play button's height and placed 40dp
            // before the clarity label. In portrait it is centered in the row, 12dp before the
            // full-screen button.
            topToTop = if (isLandscape) binding.playButton.id else 0
            topToBottom = ConstraintLayout.LayoutParams.UNSET

            bottomToBottom = if (isLandscape) binding.playButton.id else 0
            bottomToTop = ConstraintLayout.LayoutParams.UNSET

            startToStart = ConstraintLayout.LayoutParams.UNSET
            startToEnd = ConstraintLayout.LayoutParams.UNSET

            endToEnd = ConstraintLayout.LayoutParams.UNSET
            endToStart = if (isLandscape) binding.clarityText.id else binding.fullScreenButton.id

            marginStart = DensityHelper.getInstance().dp2px(0F)
            marginEnd = DensityHelper.getInstance().dp2px(if (isLandscape) 40F else 12F)
            topMargin = 0

            binding.speedText.layoutParams = this
        }

        (binding.clarityText.layoutParams as? ConstraintLayout.LayoutParams)?.apply {

            // Clarity is visible only in landscape, where it is centered on the play button and
            // 32dp from the end; its portrait constraints apply to a GONE view.
            topToTop = if (isLandscape) binding.playButton.id else 0
            topToBottom = ConstraintLayout.LayoutParams.UNSET

            bottomToBottom = if (isLandscape) binding.playButton.id else ConstraintLayout.LayoutParams.UNSET
            bottomToTop = ConstraintLayout.LayoutParams.UNSET

            startToStart = if (isLandscape) ConstraintLayout.LayoutParams.UNSET else 0
            startToEnd = ConstraintLayout.LayoutParams.UNSET

            endToEnd = if (isLandscape) 0 else ConstraintLayout.LayoutParams.UNSET
            endToStart = ConstraintLayout.LayoutParams.UNSET

            marginStart = DensityHelper.getInstance().dp2px(0F)
            marginEnd = if (isLandscape) leftMargin + baseMargin else DensityHelper.getInstance().dp2px(0F)
            topMargin = 0

            binding.clarityText.layoutParams = this
        }

        (binding.fullScreenButton.layoutParams as? ConstraintLayout.LayoutParams)?.apply {

            // The full-screen button ends the portrait row 16dp from the end; its landscape
            // constraints apply to a GONE view.
            topToTop = 0
            topToBottom = ConstraintLayout.LayoutParams.UNSET

            bottomToBottom = if (isLandscape) ConstraintLayout.LayoutParams.UNSET else 0
            bottomToTop = ConstraintLayout.LayoutParams.UNSET

            startToStart = if (isLandscape) 0 else ConstraintLayout.LayoutParams.UNSET
            startToEnd = ConstraintLayout.LayoutParams.UNSET

            endToEnd = if (isLandscape) ConstraintLayout.LayoutParams.UNSET else 0
            endToStart = ConstraintLayout.LayoutParams.UNSET

            marginStart = DensityHelper.getInstance().dp2px(0F)
            marginEnd = if (isLandscape) DensityHelper.getInstance().dp2px(0F) else rightMargin
            topMargin = 0

            binding.fullScreenButton.layoutParams = this
        }

        // Landscape trades the full-screen button for the clarity label.
        binding.fullScreenButton.visibility = if (isLandscape) View.GONE else View.VISIBLE
        binding.clarityText.visibility = if (isLandscape) View.VISIBLE else View.GONE
    }

    private fun updateDuration(value: Long) {
        // The seek bar's max is the duration itself, so progress values in the same unit map
        // straight onto the bar. The total-time label is rewritten on every call.
        this.duration = value
        binding.seekBar.max = value.toInt()
        binding.totalTimeText.text = TimeFormatter.formatTime(value)
    }

    fun getSeekBar(): SeekBar? {
        return binding.seekBar
    }

    fun setClarityText(text: String?) {
        binding!!.clarityText.text = text
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Orientation is read from the context, not from newConfig, and the whole constraint set
        // is rebuilt.
        applyLayout(LayoutUtils.isLandscape(context))
    }

    override fun updateCurrentTime(time: Long) {
        binding.currentPositionText.text = TimeFormatter.formatTime(time)
    }

    fun setSpeedText(speed: Float, fromUser: Boolean) {
        // Normal speed shows the generic label 倍速 instead of a number. Any other value prints with
        // an X suffix, so 1.25 becomes 1.25X.
        if (speed == 1F) {
            binding.speedText.text = "倍速"
        } else {
            binding.speedText.text = "${speed}X"
        }
    }

    override fun resetState() {
        // Clears progress, buffer and elapsed time and shows the play image. The controller calls
        // this each time the controls are shown.
        binding.seekBar.progress = 0
        binding.seekBar.secondaryProgress = 0
        binding.currentPositionText.text = "00:00"
        binding.playButton.setImageResource(R.mipmap.media_ic_video_play)
    }

    fun showPlayButton() {
        // While playing, the button shows the pause image; resetPlayButton brings back the play
        // image.
        binding.playButton.setImageResource(R.mipmap.media_ic_video_pause)
    }

    override fun resetPlayButton() {
        binding.playButton.setImageResource(R.mipmap.media_ic_video_play)
    }

    override fun updateProgress(
        progress: Long, bufferedProgress: Long, duration: Long
    ) {
        // Runs on each progress tick in this order: bar and buffer positions, then elapsed time,
        // then duration. The seek bar max and total-time label are therefore refreshed on every
        // tick as well.
        binding.seekBar.progress = progress.toInt()
        binding.seekBar.secondaryProgress = bufferedProgress.toInt()
        updateCurrentTime(progress)
        updateDuration(duration)
    }

    override fun showPlaying(duration: Long) {
        // Called after a fullscreen change. It marks the button as playing and refreshes the
        // duration but leaves the progress as it is.
        binding.playButton.setImageResource(R.mipmap.media_ic_video_pause)
        updateDuration(duration)
    }
}
