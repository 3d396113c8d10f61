/*
 * Provides a tap-to-toggle echo button backed by the activity-scoped DiscussRoomV2ViewModel. A tap
 * sends action 1 (start) or action 2 (stop) through echoSwitchAction and swaps the icon only when
 * the call succeeds. While the view is attached, it also collects echoTimerFlow, which drives the
 * same icon, the timer text and isEchoRunning. The tap path and the flow both write that state, so
 * the most recent update wins.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2WidgetEchoButtonBinding
import com.eltalix.yanxishe.modules.discussroomv2.viewmodel.DiscussRoomV2ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.ClickGuard
import util.TimeFormatter

/**
 * 回响按钮
 */
class DiscussRoomV2EchoButton @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = DiscussRoomV2WidgetEchoButtonBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The cast throws unless the view is inflated with a FragmentActivity context. The view model
     * comes from that activity's store, so other users of the same activity share it.
     */
    private val viewModel = ViewModelProvider(context as FragmentActivity)[DiscussRoomV2ViewModel::class.java]

    /** 回响是否启动(用户动作) */
    var isEchoRunning = false
        private set

    /**
     * Holds the collection coroutine started on attach, so that detach can cancel it.
     */
    private var echoTimerJob: Job? = null

    init {
        binding.ivEcho.setOnClickListener {
            // Taps that ClickGuard rejects are dropped without changing any state.
            if (ClickGuard.isFastClick()) return@setOnClickListener

            // action 1 starts the echo, action 2 stops it
            if (isEchoRunning) {
                runEchoAction(2)
            } else {
                runEchoAction(1)
            }
        }
    }

    private fun runEchoAction(action: Int) {
        // If no lifecycle owner is found, the tap does nothing. This coroutine runs in the owner's
        // scope and is not cancelled on detach.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            (context as? AbsBaseActivity)?.showLoading()
            val resultSuccess = viewModel.echoSwitchAction(action)
            (context as? AbsBaseActivity)?.hideLoadingProgress()
            // On failure, the icon and isEchoRunning stay as they were. The loading indicator has
            // already been hidden either way.
            if (resultSuccess) {
                if (action == 1) {
                    binding.ivEcho.setImageResource(R.mipmap.discuss_room_v2_echo_end_icon)
                    isEchoRunning = true
                } else {
                    binding.ivEcho.setImageResource(R.mipmap.discuss_room_v2_echo_start_icon)
                    isEchoRunning = false
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the flow collection so a detached view no longer receives updates.
        echoTimerJob?.cancel()
        echoTimerJob = null
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Collection starts on each attach and is cancelled on detach. It sets the icon,
        // timer text and isEchoRunning.
        echoTimerJob?.cancel()
        echoTimerJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            launch {
                // 回响状态监听
                viewModel.echoTimerFlow.collect {
                    // A null value means no echo is running, so the timer is hidden and the start
                    // icon is shown.
                    if (it != null) {
                        binding.tvEchoTime.text = TimeFormatter.format(it.timing)
                        binding.tvEchoTime.visibility = View.VISIBLE
                        binding.ivEcho.setImageResource(R.mipmap.discuss_room_v2_echo_end_icon)
                        isEchoRunning = true
                    } else {
                        binding.ivEcho.setImageResource(R.mipmap.discuss_room_v2_echo_start_icon)
                        binding.tvEchoTime.visibility = View.GONE
                        isEchoRunning = false
                    }
                }
            }
        }
    }
}
