/*
 * Shows the end-of-discussion tip. show packs the room id and countdown seconds into arguments,
 * sets the listener and displays the dialog. initData reads those arguments back, draws the
 * countdown and logs a view event. One button just closes the dialog; the other first asks the
 * listener to return to the main room. Both log a click event with the room id. showCountDown
 * writes into the binding made by onInflaterRootView, so it has no effect before the view is
 * inflated.
 */
package com.eltalix.yanxishe.modules.discussroom.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.livediscuss.databinding.DiscussDialogFinishTipBinding
import analytics2.PopEvents
import app.trtc.subcloud.DiscussRoomOperateListener

class DiscussRoomFinshTipDialog : DiscussRoomBasePromptDialog() {

    companion object {
        fun show(fragmentManager: FragmentManager?, roomId: String?, countDownSecond: Long, discussRoomOperateListener: DiscussRoomOperateListener): DiscussRoomFinshTipDialog {
            val finshTipDialog = DiscussRoomFinshTipDialog()
            val bundle = Bundle()
            bundle.putLong("arg_count_down_second", countDownSecond)
            bundle.putString("arg_room_id", roomId)
            finshTipDialog.arguments = bundle
            // If the host context implements DiscussRoomOperateListener, onAttach replaces this
            // listener with the host.
            finshTipDialog.operateListener = discussRoomOperateListener
            // A null fragmentManager throws here.
            finshTipDialog.show(fragmentManager!!, "DiscussRoomFinshTipDialog")
            return finshTipDialog
        }
    }

    /**
     * Set in onInflaterRootView and null before that, so the other members reach it through safe
     * calls.
     */
    private var binding : DiscussDialogFinishTipBinding?=null
    private var roomId: String? = null
    private var countDownSecond: Long? = 0

    override fun bindData() {

    }

    private fun onKnowClicked(view: View) {
        dismissAllowingStateLoss()
        EventProperties().apply {
            put("page_id", routerPath)
            put("pop_name", "分组讨论结束提示弹窗")
            put("element_name", "知道了")
            put("discuss_room_id", roomId)
            PopEvents.trackPopClick(this)
        }
    }

    private fun onBackToRoomClicked(view: View) {
        // The listener is told before the dialog closes.
        operateListener?.onReturnToMainRoom()
        dismissAllowingStateLoss()
        EventProperties().apply {
            put("page_id", routerPath)
            put("pop_name", "分组讨论结束提示弹窗")
            put("element_name", "回主课堂")
            put("discuss_room_id", roomId)
            PopEvents.trackPopClick(this)
        }
    }

    override fun bindListener() {
        binding?.knowButton?.setOnClickListener {

            onKnowClicked(it)
        }
        binding?.goMainRoomButton?.setOnClickListener {
            onBackToRoomClicked(it)
        }
    }

    override fun initView(rootView: View) {

    }

    fun showCountDown(countDown: Long) {
        // Zero-pads to at least two digits: 5 becomes "05", while 120 stays "120".
        val date = String.format("%1\$02d", countDown)
        val showContent = String.format("倒计时%s秒", date)
        val spannableString = SpannableString(showContent)
        // The prefix holds no digits, so the first match is the number itself. For 5 the text is
        // 倒计时05秒, which gives indexStart 3 and indexEnd 5, so only those characters get the
        // colour, the 36dp size and the bold style.
        val indexStart = showContent.indexOf(date, 0, false)
        val indexEnd = indexStart + date.length
        val color = Color.parseColor("#333333")
        val foregroundColorSpan = ForegroundColorSpan(color)
        val absoluteSizeSpan = AbsoluteSizeSpan(36, true)
        val styleSpan = StyleSpan(Typeface.BOLD)
        spannableString.setSpan(foregroundColorSpan, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(absoluteSizeSpan, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(styleSpan, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.countdownText?.text = spannableString
    }

    override fun initData() {
        // With no arguments this is null and no countdown is drawn; a missing key gives 0.
        countDownSecond = arguments?.getLong("arg_count_down_second", 0)
        roomId = arguments?.getString("arg_room_id")
        countDownSecond?.let {
            showCountDown(it)
        }
        EventProperties().apply {
            put("page_id", routerPath)
            put("pop_name", "分组讨论结束提示弹窗")
            put("discuss_room_id", roomId)
            PopEvents.trackPopView(this)
        }
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding= DiscussDialogFinishTipBinding.inflate(inflater,container,false)
        return binding!!.root
    }

    override fun onDetach() {
        super.onDetach()
    }

}
