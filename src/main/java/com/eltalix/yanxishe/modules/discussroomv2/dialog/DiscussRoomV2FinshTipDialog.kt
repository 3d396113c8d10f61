/*
 * Dialog that asks whether to return to the main room while showing a live countdown. newInstance
 * stores the starting seconds in the arguments, attaches the listener and shows the dialog.
 * initData draws that value once, then collects the activity view model's countdown flow so that
 * each emission redraws the text. The binding is null until onInflaterRootView runs; until then
 * the safe calls in showCountDown and bindListener do nothing.
 */
package com.eltalix.yanxishe.modules.discussroomv2.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2DialogFinishTipBinding
import com.eltalix.yanxishe.modules.discussroomv2.viewmodel.DiscussRoomV2ViewModel
import kotlinx.coroutines.launch
import app.trtc.subcloud.DiscussRoomOperateListener

class DiscussRoomV2FinshTipDialog :
    DiscussRoomV2BasePromptDialog() {

    /**
     * Scoped to the host activity, so the dialog reads the same countdown flow as the activity.
     */
    private val viewModel: DiscussRoomV2ViewModel by activityViewModels()

    private var countDownSecond:Long? = 0
    private var roomId:String? = null

    private var binding: DiscussRoomV2DialogFinishTipBinding? = null

    private var finishListener: DiscussRoomOperateListener? = null

    fun setOperateListener(listener: DiscussRoomOperateListener?) {
        finishListener = listener
    }

    fun getOperateListener(): DiscussRoomOperateListener? = finishListener

    companion object {

        fun newInstance(
            manager: FragmentManager?,
            countDownSecond: Long,
            discussRoomOperateListener: DiscussRoomOperateListener
        ) : DiscussRoomV2FinshTipDialog {

            val dialog = DiscussRoomV2FinshTipDialog()

            val bundle = Bundle()
            bundle.putLong("arg_count_down_second", countDownSecond)
            dialog.arguments = bundle
            dialog.setOperateListener(discussRoomOperateListener)
            // The non-null assertion throws if manager is null. The dialog is shown before it is
            // returned.
            dialog.show(manager!!, "DiscussRoomFinshTipDialog")
            return dialog
        }
    }

    override fun initView(view: View) {

    }

    override fun bindListener() {

        binding?.btnCancel?.setOnClickListener {
            // Cancel only dismisses and never calls the listener. dismissAllowingStateLoss also
            // works after the state has been saved.
            dismissAllowingStateLoss()
        }

        binding?.btnConfirm?.setOnClickListener {
            // The listener is notified before the dismiss, so the return happens even though the
            // dialog then closes.
            getOperateListener()?.onReturnToMainRoom()
            dismissAllowingStateLoss()
        }
    }

    fun showCountDown(countDownSecond:Long) {
        // Zero-pads to at least two digits: 5 becomes "05" and 120 stays "120".
        val countDownDigit =  String.format("%1$02d", countDownSecond)
        val countDownText = String.format("倒计时%s秒", countDownDigit)
        val countDownSpannableString = SpannableString(countDownText)
        // The prefix contains no digits, so the first match is the number itself. The three spans
        // below style only that range.
        val start = countDownSpannableString.indexOf(countDownDigit)
        val end = start + countDownDigit.length
        val color = Color.parseColor("#333333")
        val colorSpan = ForegroundColorSpan(color)
        countDownSpannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The second argument makes 36 a dp size rather than pixels.
        val sizeSpan = AbsoluteSizeSpan(36, true)
        countDownSpannableString.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val styleSpan = StyleSpan(Typeface.BOLD)
        countDownSpannableString.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding?.tvCountDown?.text = countDownSpannableString
    }

    override fun bindData() {

    }

    override fun initData() {

        // Falls back to 0 when the argument is missing. The value is null only when arguments
        // itself is null.
        countDownSecond = arguments?.getLong("arg_count_down_second", 0L)
        // newInstance never puts arg_room_id, so a dialog built that way keeps roomId null.
        roomId = arguments?.getString("arg_room_id")
        countDownSecond?.let { itit ->
            showCountDown(itit)
        }


        // Collection is tied to the fragment's lifecycleScope and stops when that scope is
        // cancelled. Each emission overwrites the initial value drawn above.
        lifecycleScope.launch {
            viewModel.getCountDownFlow().collect(CountDownCollector(this@DiscussRoomV2FinshTipDialog))
        }
    }

    override fun onDetach() {
        super.onDetach()
    }


    override fun onInflaterRootView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DiscussRoomV2DialogFinishTipBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

}
