/*
 * Keeps the chat message list for one discuss sub-room and publishes it through a StateFlow. A
 * DiscussIMRoom created in init delivers IM callbacks here, and group messages of the three
 * display protocols are wrapped and appended, as are texts sent through sendText. Other events go
 * to a weakly held MessageListener, and release, also run from onCleared, leaves the room and
 * clears the list.
 */
package com.eltalix.yanxishe.modules.discussroom.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltalix.yanxishe.modules.discussroom.entity.GroupChatRoomInfo
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol
import app.discuss2.DiscussIMListenerDefaults
import app.discuss2.DiscussIMMessageImpl
import app.discuss2.DiscussIMRoom
import app.discuss2.DiscussMessageItem
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 历史消息数据管理，包括本地和远程
 */
class HistoryMessageViewModel : ViewModel(), DiscussIMMessageImpl.DiscussIMMessageListener {

    /**
     * 聊天消息数据
     */
    private var messages: ArrayList<DiscussMessageItem> = arrayListOf()
    /**
     * Starts as an empty list with no forced scroll. Every emit wraps the list in a new
     * MessageAdapterData, and since that class does not override equals, each wrapper counts as a
     * new value for the StateFlow.
     */
    private val messageFlow = MutableStateFlow(MessageAdapterData(emptyList(), false))
    val  messageState = messageFlow.asStateFlow()
    private var listenerRef: WeakReference<MessageListener>? = null
    private var roomTag: String? = null
    private var chatClient: DiscussIMRoom? = null
    private var announcement: String? = null // 公告内容
    private var roomInfo: GroupChatRoomInfo? = null


    interface MessageListener {
        fun onHistoryReady()
        fun onError() {}
        fun onRecvCmdMsg(msg: EltaLixMessageBasic<*>?)
        fun onMessageAppended(msg: DiscussMessageItem)
    }

    class MessageAdapterData(
        var messageAdapterModeList: List<DiscussMessageItem>,
        var isForceScrollBottom: Boolean
    ) : Serializable

    override fun onError(code: Int, msg: String?) {
        DiscussIMListenerDefaults.onError(this, code, msg)
        listenerRef?.get()?.onError()
    }

    /**
     * Only messages that toMessageModel accepts are appended, without forcing a scroll, and the
     * listener is told about each appended item.
     */
    override fun onGroupMessage(msg: EltaLixMessageBasic<*>?) {
        toMessageModel(msg)?.let {
            appendMessage(it, false)
            listenerRef?.get()?.onMessageAppended(it)
        }
    }

    /**
     * Runs loadHistory, which places the announcement at the head of the current list when one is
     * set, then signals onHistoryReady.
     */
    override fun onForceOffline() {
        DiscussIMListenerDefaults.onForceOffline(this)
        loadHistory()
        listenerRef?.get()?.onHistoryReady()
    }

    override fun onMessageReceived(msg: EltaLixMessageBasic<*>?) {
        DiscussIMListenerDefaults.onMessageReceived(this, msg)
        listenerRef?.get()?.onRecvCmdMsg(msg)
    }

    override fun onMessageFiltered(msg: EltaLixMessageBasic<*>?) {
        DiscussIMListenerDefaults.onMessageFiltered(this, msg)
        listenerRef?.get()?.onRecvCmdMsg(msg)
    }

    /**
     * 初始化，加载数据和聊天初始化
     */
    fun init(context: Context, roomId: String?, subRoomId: String?, notice: String?) {
        roomTag = subRoomId
        announcement = notice
        if (chatClient == null) {
            chatClient = DiscussIMRoom(context, roomId, this)
        } else chatClient?.setRoomId(roomId)
        chatClient?.enterRoom(subRoomId)
    }

    fun release() {
        roomInfo = null
        chatClient?.exitRoom()
        chatClient = null
        messages.clear()
    }

    /**
     * Returns a new item for user text, host and camp messages. It returns null for null input or
     * any other protocol, and appendMessage then ignores that null.
     */
    private fun toMessageModel(eltaLixMessageBasic: EltaLixMessageBasic<*>?): DiscussMessageItem? {
        var data: DiscussMessageItem? = null
        eltaLixMessageBasic?.let {
            when (it.msgProtocolType) {
                MessageProtocol.MESSAGE_SHOW_USER_TEXT,
                MessageProtocol.MESSAGE_SHOW_HOST_MSG,
                MessageProtocol.CHAT_TYPE_SEND_CAMP_MSG -> {
                    data = DiscussMessageItem()
                    data?.message = it
                }
                else -> {
                    data = null
                }
            }
        }
        return data
    }


    /**
     * 加载公告和群聊数据
     */
    fun loadHistory() {
        // With an empty or null announcement, nothing is added or emitted. Otherwise the notice
        // item goes to index 0, and the emission asks for a scroll to the bottom.
        if (!TextUtils.isEmpty(announcement)) {
            val announcementItem = DiscussMessageItem()
            announcementItem.notice = announcement
            messages.add(0, announcementItem)
            viewModelScope.launch {
                messageFlow.emit(MessageAdapterData(messages, true))
            }
        }
    }

    /**
     * 接收到消息
     */
    fun appendMessage(message: DiscussMessageItem?, needRefresh: Boolean) {
        message?.let {
            messages.add(it)
            viewModelScope.launch {
                messageFlow.emit(MessageAdapterData(messages, needRefresh))
            }
        }
    }

    fun setListener(listener: MessageListener) {
        listenerRef = WeakReference(listener)
    }

    fun sendText(msg: String) {
        // The message returned by the client is shown locally at once, with a forced scroll. If
        // chatClient is null, or the returned protocol is not a display type, nothing is appended.
        val message = chatClient?.sendTextMessage(msg, "fffdcd00", null, null)
        val messageItem = toMessageModel(message)
        appendMessage(messageItem, true)
    }

    override fun onCleared() {
        super.onCleared()
        release()
    }
}
