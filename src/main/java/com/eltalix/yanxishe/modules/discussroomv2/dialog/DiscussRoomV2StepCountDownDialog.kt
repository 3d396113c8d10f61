/*
 * Shows a dialog that tells the user a discussion step is about to change, with a title, one or
 * two buttons and an optional seconds countdown. showDialog puts the tip message in the arguments,
 * and initData reads it back to fill the views. initView then collects the activity-scoped view
 * model's timing flow and recomputes the remaining seconds from the wall clock on each emission.
 * The countdown seconds are derived only from countDownEndTime() and the clock, never from the
 * flow's values. A button whose type is 2 calls the listener's onFinish before the dialog closes.
 */
package com.eltalix.yanxishe.modules.discussroomv2.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2DialogStepCountdownBinding
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2StepTipMessage
import com.eltalix.yanxishe.modules.discussroomv2.viewmodel.DiscussRoomV2ViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.max

/**
 * Desc: 讨论课下一阶段提示弹窗
 *
 */
class DiscussRoomV2StepCountDownDialog : AbsBaseDialogFragment() {

    companion object {

        /**
         * Throws if fragmentManager is null. The listener is kept only in a field, not in the
         * arguments bundle, so it is not restored from saved state.
         */
        fun showDialog(fragmentManager: FragmentManager?,
                       tipMessage: DiscussRoomV2StepTipMessage?,
                       listener: v4.CountdownListener?) : DiscussRoomV2StepCountDownDialog {
            val dialog = DiscussRoomV2StepCountDownDialog()
            val bundle = Bundle()
            bundle.putSerializable("arg_tip_message", tipMessage)
            dialog.arguments = bundle
            dialog.setListener(listener)
            dialog.show(fragmentManager!!, "DiscussRoomFinshTipDialog")
            return dialog
        }
    }

    private var binding: DiscussRoomV2DialogStepCountdownBinding? = null
    private val viewModel: com.eltalix.yanxishe.modules.discussroomv2.viewmodel.DiscussRoomV2ViewModel by activityViewModels()
    private var tipMessage: DiscussRoomV2StepTipMessage? = null

    private var listener: v4.CountdownListener? = null

    private fun setListener(listener: v4.CountdownListener?) {
        this.listener = listener
    }

    /**
     * Only type 2 triggers onFinish. Any other type, or a null button, does nothing here, and the
     * caller still dismisses.
     */
    private fun handleButtonAction(dialogButton: DiscussRoomV2StepTipMessage.DialogButton?) {
        if (dialogButton?.type == 2) {
            listener?.onFinish()
        }
    }

    override fun onInflaterRootView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        binding = DiscussRoomV2DialogStepCountdownBinding.inflate(layoutInflater, viewGroup, false)
        return binding!!.root
    }

    override fun bindListener() {
        binding?.btnStepTipPrimary?.setOnClickListener(this::onPrimaryButtonClick)
        binding?.btnStepTipSecondary?.setOnClickListener(this::onSecondaryButtonClick)
    }

    /**
     * With two or more buttons this acts on button_list[1], which initData put on this button;
     * with one button it acts on button_list[0]. The dialog closes even when tipMessage is null.
     */
    private fun onPrimaryButtonClick(view: View) {
        tipMessage?.let{
            if ((it.button_list?.size ?: 0) >= 2){
                handleButtonAction(it.button_list?.getOrNull(1))
            }else{
                handleButtonAction(it.button_list?.getOrNull(0))
            }
        }
        dismissAllowingStateLoss()
    }

    /**
     * Always acts on button_list[0], which is this button's label in the two-button layout.
     */
    private fun onSecondaryButtonClick(view: View) {
        tipMessage?.let{ t ->
            t.button_list?.let{
                val dialogButton = it.getOrNull(0)
                if (dialogButton != null) {
                    handleButtonAction(dialogButton)
                }
            }
        }
        dismissAllowingStateLoss()
    }

    fun showCountdownSeconds(seconds: Long){
        // Pads to at least two digits, so 5 shows "05" while 123 stays "123".
        binding?.tvStepTipSeconds?.text = String.format("%1\$02d", seconds)
    }
    override fun bindData() {
    }

    /**
     * Every view update uses a safe call, so it does nothing if binding is not inflated yet.
     */
    override fun initData() {
        tipMessage = arguments?.getSerializable("arg_tip_message") as? DiscussRoomV2StepTipMessage
        tipMessage?.let { msg ->
            binding?.tvStepTipTitle?.text = msg.title
            // A null or empty list leaves both buttons as the layout defines them.
            msg.button_list?.takeIf { it.isNotEmpty() }?.let{
                if (it.size >= 2) {
                    binding?.btnStepTipSecondary?.text = it[0].text
                    binding?.btnStepTipPrimary?.text = it[1].text
                    binding?.btnStepTipPrimary?.visibility = View.VISIBLE
                    binding?.btnStepTipSecondary?.visibility = View.VISIBLE
                } else {
                    binding?.btnStepTipPrimary?.text = it[0].text
                    binding?.btnStepTipPrimary?.visibility = View.VISIBLE
                    binding?.btnStepTipSecondary?.visibility = View.GONE
                }
            }

            if (msg.countdown > 0L) {
                // Rounds the remaining milliseconds up and clamps them at zero: 2001 ms gives 3,
                // 1000 ms gives 1, and a past end time gives 0.
                val countdownSeconds = ceil(max(msg.countDownEndTime() - System.currentTimeMillis(), 0L) / 1000.0).toLong()
                showCountdownSeconds(countdownSeconds)
                binding?.layoutStepTipCountdown?.visibility = View.VISIBLE
            } else {
                binding?.layoutStepTipCountdown?.visibility = View.GONE
            }
        }
    }

    override fun initView(view: View) {
        // Collection runs in lifecycleScope, so it stops when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            async {
                async {
                    // Each emitted value is replaced by the current clock time, so only the
                    // emission timing matters.
                    viewModel.flowTimingFlow.map { System.currentTimeMillis() }.collect {
                        tipMessage?.apply {
                            if (countdown > 0L) {
                                val time = it
                                // Each tick's clock time is compared as a millisecond time against
                                // the end time. At or before the end it updates the label, and
                                // exactly at the end it shows "00". Any later value closes the
                                // dialog.
                                if (countDownEndTime() - time >= 0) {
                                    showCountdownSeconds(ceil(max(countDownEndTime() - time, 0L) / 1000.0).toLong())
                                } else {
                                    // countdown already over
                                    dismissAllowingStateLoss()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
