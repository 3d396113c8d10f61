package com.eltalix.yanxishe.modules.livediscuss.message.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.data.DataSink
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.BigLiveTrtcDiscussImmsgListItemChatTextBinding
import com.eltalix.yanxishe.modules.livediscuss.dialog.MsgReportDialog
import com.eltalix.yanxishe.modules.tencent.message.UIUserTextMessage
import util.ContextUtils
import util.ResourceUtils

/**
 * Chat row for a user's text: a coloured "name: " prefix, then the content; the user's own
 * messages name them in the highlight colour. A long press on another user's message offers to
 * report it.
 */
class ChatTextHolder(view: View) : BaseViewHolder(view), DataSink<UIUserTextMessage> {

    private val viewBinding = BigLiveTrtcDiscussImmsgListItemChatTextBinding.bind(view)
    private var messageText: UIUserTextMessage? = null

    init {
        viewBinding.tvMsgInfo.setOnLongClickListener {
            val message = messageText
            val activity = ContextUtils.getActivity(itemView.context) as? FragmentActivity
            if (message == null || message.isMySendMsg() || activity == null) {
                return@setOnLongClickListener false
            }
            MsgReportDialog.show(activity.supportFragmentManager, message)
            true
        }
    }

    override fun setData(message: UIUserTextMessage) {
        messageText = message
        val builder = SpannableStringBuilder()
        val nameColor = ResourceUtils.getColor(if (message.isMySendMsg()) R.color.LIGHT_Blue else R.color.LIGHT_White_03)
        var start = builder.length
        builder.append(message.user_name ?: "").append(": ")
        builder.setSpan(ForegroundColorSpan(nameColor), start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        start = builder.length
        builder.append(message.content ?: "")
        builder.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.LIGHT_White_01)), start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        viewBinding.tvMsgInfo.text = builder
    }
}
