/*
 * Shows discussion messages as two kinds of row, chosen by each item's itemType: 1 for a user's
 * text message and 2 for a system tip. onCreateViewHolder builds a ChatTextHolder or a
 * ChatSystemTextHolder for those two types and passes each the optional MsgListener. convert then
 * casts the holder back to that class and gives it the item's data. Any other type gets the base
 * adapter's holder and is not bound.
 */
package com.eltalix.yanxishe.modules.discussroomv2.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.tencent.message.UIUserTextMessage
import app.discuss.im.DiscussMessageItem

class DiscussRoomV2MsgsAdapter : BaseMultiItemQuickAdapter<DiscussMessageItem, BaseViewHolder> {

    /**
     * Null when the one-argument constructor is used; holders receive it as it is.
     */
    private var msgListener: MsgListener? = null

    /**
     * Delegates to the list-only constructor first, so both item types are registered before the
     * listener is stored.
     */
    constructor(data: List<DiscussMessageItem>, msgListener: MsgListener) : this(data) {
        this.msgListener = msgListener
    }

    constructor(data: List<DiscussMessageItem>) : super(data) {
        // 1: user text message, 2: system tip text
        addItemType(1, R.layout.discuss_room_v2_immsg_list_item_chat_text)
        addItemType(2, R.layout.discuss_room_v2_immsg_list_item_chat_sys_text)
    }

    /**
     * For types 1 and 2 the row view comes from the layouts inflated here, with the listener
     * attached; other types fall back to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder = when {
            viewType == 1 -> {
                ChatTextHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.discuss_immsg_list_item_chat_text,
                                parent, false), msgListener)
            }
            viewType == 2 -> {
                ChatSystemTextHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.discuss_immsg_list_item_chat_sys_text,
                                parent, false), msgListener)
            }
            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
        return viewHolder
    }

    /**
     * The casts rely on onCreateViewHolder having built the matching holder class for the same
     * type. A type-1 item whose message data is not a UIUserTextMessage throws ClassCastException.
     */
    override fun convert(helper: BaseViewHolder, item: DiscussMessageItem) {
        when (item.itemType) {
            1 -> {
                val holder = (helper as ChatTextHolder)
                holder.setData(item.message.data as UIUserTextMessage)
            }
            2 -> {
                val holder = helper as ChatSystemTextHolder
                holder.setData(item.tipText)
            }
        }
    }

    /**
     * Declares no methods; the adapter only passes it on to the holders.
     */
    interface MsgListener {

    }
}
