/*
 * Shows a chat list with two kinds of rows: user text messages (type 1) and system notices (type
 * 2). onCreateViewHolder builds a ChatTextHolder or ChatSystemTextHolder for those types and hands
 * each the optional MsgListener. convert casts the holder back by the same type number and passes
 * it its data.
 */
package com.eltalix.yanxishe.modules.discussroom.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.tencent.message.UIUserTextMessage
import app.discuss2.DiscussMessageItem

class DiscussMsgsAdapter(data: List<DiscussMessageItem>) :
    BaseMultiItemQuickAdapter<DiscussMessageItem, BaseViewHolder>(data) {

    private var msgListener: MsgListener? = null

    /**
     * Only this constructor sets the listener; the primary constructor leaves it null.
     */
    constructor(data: List<DiscussMessageItem>, msgListener: MsgListener):this(data){
        this.msgListener = msgListener
    }

    init {
        addItemType(1, R.layout.discuss_immsg_list_item_chat_text)
        addItemType(2, R.layout.discuss_immsg_list_item_chat_sys_text)//系统消息
    }

    override fun convert(holder: BaseViewHolder, item: DiscussMessageItem) {
        when (item.itemType) {
            // The message data must be a UIUserTextMessage or null; any other type throws
            // ClassCastException.
            1 -> (holder as ChatTextHolder).setData(item.message.data as UIUserTextMessage?)
            2 -> (holder as ChatSystemTextHolder).setData(item.notice)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var helper: BaseViewHolder
        when (viewType) {
            1 -> {
                val chatTextView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.discuss_immsg_list_item_chat_text, parent, false)
                helper = ChatTextHolder(chatTextView, msgListener)
            }
            2 -> {
                val chatSysView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.discuss_immsg_list_item_chat_sys_text, parent, false)
                helper = ChatSystemTextHolder(chatSysView, msgListener)
            }
            else -> helper = super.onCreateViewHolder(parent, viewType)
        }
        return helper
    }

    interface MsgListener
}
