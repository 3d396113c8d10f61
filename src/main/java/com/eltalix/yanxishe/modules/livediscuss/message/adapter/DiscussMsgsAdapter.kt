package com.eltalix.yanxishe.modules.livediscuss.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import chat.ChatMessage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol
import com.eltalix.yanxishe.modules.tencent.message.UIOfficialImMessage
import com.eltalix.yanxishe.modules.tencent.message.UIUserTextMessage

/**
 * The live chat's rows: a user's text, a host's notice (text and picture) and a camp message, each
 * by its IM protocol.
 */
class DiscussMsgsAdapter(messageList: List<ChatMessage>, private val onMsgListener: OnMsgListener? = null) :
    BaseQuickAdapter<ChatMessage, BaseViewHolder>(messageList) {

    /**
     * The host's handler of its rows' actions; the camp rows take it.
     */
    interface OnMsgListener

    override fun getDefItemViewType(position: Int): Int =
        when (getItem(position)?.message?.msgProtocolType) {
            MessageProtocol.MESSAGE_SHOW_HOST_MSG -> TYPE_SYSTEM
            MessageProtocol.CHAT_TYPE_SEND_CAMP_MSG -> TYPE_CAMP
            else -> TYPE_TEXT
        }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_SYSTEM -> ChatSystemTextHolder(inflater.inflate(R.layout.big_live_trtc_discuss_immsg_list_item_chat_sys_text, parent, false))
            TYPE_CAMP -> ChatCampTextHolder(inflater.inflate(R.layout.big_live_trtc_discuss_immsg_list_item_chat_camp_text, parent, false), onMsgListener)
            else -> ChatTextHolder(inflater.inflate(R.layout.big_live_trtc_discuss_immsg_list_item_chat_text, parent, false))
        }
    }

    override fun convert(helper: BaseViewHolder, item: ChatMessage) {
        val data = item.message?.data
        when (helper) {
            is ChatSystemTextHolder -> (data as? UIOfficialImMessage)?.let { helper.setData(it) }
            is ChatCampTextHolder -> (data as? UIUserTextMessage)?.let { helper.setData(it) }
            is ChatTextHolder -> (data as? UIUserTextMessage)?.let { helper.setData(it) }
        }
    }

    companion object {
        private const val TYPE_TEXT = 1
        private const val TYPE_SYSTEM = 2
        private const val TYPE_CAMP = 3
    }
}
