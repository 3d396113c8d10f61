/*
 * Shows the microphone mute state as an icon and label, and while unmuted shows a timer of how
 * long the current speaker has talked. Callers push state through setMuted and setStepData, and
 * each call resets lastUpdateTime, so the timer counts from the latest of either call. The label
 * text comes from the step data when it is present, and otherwise from fixed Chinese strings. On
 * attach, a coroutine in the view-tree lifecycle scope collects the view model's elapsed flow to
 * redraw the timer, and detach cancels that coroutine.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2WidgetMuteButtonBinding
import com.eltalix.yanxishe.modules.discussroomv2.viewmodel.DiscussRoomV2ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.DensityHelper as DisplayUtil
import util.TimeFormatter as TimeFormatUtil

class DiscussRoomV2MuteButton @JvmOverloads constructor(
        private val context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding: DiscussRoomV2WidgetMuteButtonBinding
    private val viewModel: DiscussRoomV2ViewModel

    private var stepData: DiscussRoomV2ViewModel.StepData? = null
    /**
     * Starts true, so before any setMuted call the timer stays hidden and the unmute label is
     * shown.
     */
    private var muted = true

    private var lastUpdateTime: Long = System.currentTimeMillis()

    private var timerJob: Job? = null

    init {
        binding = DiscussRoomV2WidgetMuteButtonBinding.inflate(LayoutInflater.from(context), this, true)

        // The cast throws unless the context is a FragmentActivity, and the view model instance is
        // the one scoped to that activity.
        viewModel = ViewModelProvider(context as FragmentActivity).get(DiscussRoomV2ViewModel::class.java)
    }

    private fun refreshMuteLabel() {
        stepData?.let{
            binding.muteLabel.setText(if (muted) it.current_speak_start_text else it.current_speak_end_text)
        } ?: run {
            binding.muteLabel.setText(if (muted) "解除静音" else "静音")
        }
    }

    /**
     * Returns 0 without step data, and the collector then hides the timer.
     */
    fun getDurationPerPeople(): Long = stepData?.duration_per_people ?: 0L

    fun shouldShowEcho() = muted.not() && stepData?.isShowEcho() == true

    fun setMuted(muted: Boolean) {
        this.muted = muted
        lastUpdateTime = System.currentTimeMillis()
        val icon = if (muted) {
            R.drawable.svg_discuss_room_v2_ic_white_microphone_mute_icon
        } else {
            R.drawable.svg_discuss_room_v2_ic_white_microphone
        }
        // setCompoundDrawables draws nothing without bounds, so the 24dp size is set first, and
        // the icon goes in the top slot above the text.
        binding.muteLabel.setCompoundDrawables(null, VectorDrawableCompat.create(resources, icon, null).apply {
            val size = 24f
            this?.setBounds(0, 0, DisplayUtil.getInstance().dp2px(size), DisplayUtil.getInstance().dp2px(size))
        }, null, null)
        refreshMuteLabel()
    }

    fun setStepData(stepData: DiscussRoomV2ViewModel.StepData?) {
        this.stepData = stepData
        this.lastUpdateTime = System.currentTimeMillis()
        refreshMuteLabel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With no lifecycle owner in the view tree, the timer is never updated. Each attach starts
        // a new collector, which is cancelled on detach.
        timerJob?.cancel()
        timerJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch{
            launch {
                viewModel.muteElapsedFlow().collect{
                    if (muted || getDurationPerPeople() <= 0L) {
                        binding.timerText.isVisible = false
                    } else {
                        // Integer division truncates to whole seconds.
                        val duration = ((System.currentTimeMillis() - lastUpdateTime) / 1000L)
                        // For example, with duration_per_people 60 and 75 s since the last update,
                        // 75 > 60 turns the text red, while exactly 60 stays white.
                        if (duration > getDurationPerPeople()) {
                            binding.timerText.setTextColor(Color.parseColor("#f05d5d"))
                        } else {
                            binding.timerText.setTextColor(Color.parseColor("#ffffff"))
                        }
                        binding.timerText.text = TimeFormatUtil.formatElapsed(System.currentTimeMillis() - lastUpdateTime)
                        binding.timerText.isVisible = true
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        timerJob?.cancel()
        // Cleared so that a later attach starts with no old job.
        timerJob = null
        super.onDetachedFromWindow()
    }
}
