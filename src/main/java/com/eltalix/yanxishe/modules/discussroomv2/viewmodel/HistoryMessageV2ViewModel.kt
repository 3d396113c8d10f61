/*
 * Keeps the state of one discussion room and turns IM callbacks into StateFlows that the UI
 * collects. bindRoom creates or reuses the DiscussRoomIm connection and enters the IM room. Each
 * group message is checked three ways: display types are appended to messageList, keyword lists
 * are merged into keyWordList, and instruction lists replace the instruction flow. Every message
 * is also forwarded to weakly held ChatListener objects. loadHistoryMsgData joins through the API
 * and splices history at the head of messageList, with historyMsgCount tracking that prefix;
 * release, also run from onCleared, exits the room and clears both.
 */
package com.eltalix.yanxishe.modules.discussroomv2.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2ChatRoomInfo
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2Info
import com.eltalix.yanxishe.modules.discussroomv2.entity.KeyWordData
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2JoinImPost
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2EmoteMessage
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2InstructionMessage
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2KeyWordAnimMessage
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2KeyWordListMessage
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol
import com.eltalix.yanxishe.modules.tencent.message.MessageRoute
import app.discuss2.DiscussIMListenerDefaults
import app.discuss2.DiscussIMMessageImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator
import api.DiscussRoomApi
import app.discuss.im.DiscussMessageItem
import app.discuss.im.DiscussRoomIm
import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * Depiction:  聊天室 ViewModel
 */
class HistoryMessageV2ViewModel : ViewModel(), DiscussIMMessageImpl.DiscussIMMessageListener {

    /**
     * Kept so that onForceOffline can replay the room's keywords and instructions after
     * reconnecting.
     */
    private var roomInfo: DiscussRoomV2Info? = null
    private var roomId: String? = null
    /**
     * Passed to enterRoom and to the join request, while roomId is given to the connection itself.
     */
    private var imRoomId: String? = null

    /**
     * Set only from a successful join result in loadHistoryMsgData, and reset to null by release.
     */
    private var chatRoomInfo: DiscussRoomV2ChatRoomInfo? = null

    /**
     * 聊天 Service
     */
    private var chatConnection: DiscussRoomIm? = null

    /**
     * 关键词集合
     */
    private var keyWordList: ArrayList<KeyWordData> = ArrayList()

    /**
     * 评论区信息集合
     */
    private var messageList: ArrayList<DiscussMessageItem> = ArrayList()

    /**
     * 历史消息条数（位于 messageList 开头）
     */
    private var historyMsgCount = 0

    /**
     * Starts as Idle and then receives every join result from loadHistoryMsgData, including
     * failures.
     */
    private val chatRoomInfoState = MutableStateFlow<ResultState<DiscussRoomV2ChatRoomInfo>>(ResultState.Idle)
    val chatRoomInfoFlow = chatRoomInfoState.asStateFlow()

    /**
     * Each emission wraps the same messageList instance. Because MessageAdapterData is a plain
     * class, its equality is identity, so every new wrapper counts as a change to the StateFlow
     * even when the list is unchanged.
     */
    private val messageAdapterState = MutableStateFlow<MessageAdapterData>(MessageAdapterData(emptyList(),false))
    val messageAdapterFlow = messageAdapterState.asStateFlow()

    /**
     * Emissions share the single keyWordList instance, so collectors always see the accumulated
     * list.
     */
    private val keyWordListState = MutableStateFlow<KeyWordListData>(KeyWordListData(ArrayList(),false))
    val keyWordListFlow = keyWordListState.asStateFlow()

    /**
     * Entries whose listener has been garbage collected are never pruned here; the loops skip them
     * because get() returns null.
     */
    private val wkCmdMsgListenerList: ArrayList<WeakReference<ChatListener>> = ArrayList()

    /**
     * onShowMsg and onConnected default to no-ops, so implementers must supply only onDisconnected
     * and onRecvCmdMsg.
     */
    interface ChatListener {
        fun onShowMsg(msg: DiscussMessageItem?, basic: EltaLixMessageBasic<*>?) {}
        fun onDisconnected()
        fun onConnected() {}
        fun onRecvCmdMsg(msg: EltaLixMessageBasic<*>?)
    }

    /**
     * Created on first use, which happens in loadHistoryMsgData.
     */
    private val mApi by lazy { ServiceLocator.getInstance().create(DiscussRoomApi::class.java) }

    class MessageAdapterData(
        var messageAdapterModeList: List<DiscussMessageItem>,
        var isForceScrollBottom: Boolean,
    ) : Serializable

    class KeyWordListData(
        var keyWordList: ArrayList<KeyWordData>,
        var isForceScrollEnd: Boolean,
    ) : Serializable

    class InstructionData(
        var instructionList: List<String>? = null,
    )  : Serializable
    //指令流
    private val instructionState = MutableStateFlow<InstructionData?>(null)
    /**
     * Starts as null, meaning no instruction has been received yet.
     */
    val instructionFlow: StateFlow<InstructionData?> = instructionState.asStateFlow()

    /**
     * A new InstructionData is built on each call, so a repeated or null list is still emitted as
     * a fresh, non-null value.
     */
    private fun updateInstructionData(instructionList: List<String>?) {
        viewModelScope.launch {
            instructionState.emit(InstructionData().apply {
                this.instructionList = instructionList
            })
        }
    }


    /**
     * Only these three protocol types become display items. Any other type, or a null message,
     * returns null, and callers treat that as a non-display message.
     */
    private fun toChatMessage(basic: EltaLixMessageBasic<*>?): DiscussMessageItem? {
        if (basic != null && (basic.msgProtocolType == MessageProtocol.MESSAGE_SHOW_USER_TEXT ||
                    basic.msgProtocolType == MessageProtocol.MESSAGE_SHOW_HOST_MSG ||
                    basic.msgProtocolType == MessageProtocol.CHAT_TYPE_SEND_CAMP_MSG
                    )
        ) {
            return DiscussMessageItem().apply {
                this.message = basic
            }
        }
        return null
    }


    /**
     * A null item is ignored with no emission. The item is appended synchronously, and only the
     * emission is launched in viewModelScope.
     */
    fun recvShowMsg(item: DiscussMessageItem?, forceScrollBottom:Boolean) {
        if (item != null) {
            messageList.add(item)
            viewModelScope.launch {
                messageAdapterState.emit(MessageAdapterData(messageList, forceScrollBottom))
            }
        }
    }

    /**
     * Removes every entry holding this listener, so duplicates added by addListener all go.
     * Removing through the iterator avoids a ConcurrentModificationException during the loop.
     */
    fun removeListener(listener: ChatListener) {
        val iterator = wkCmdMsgListenerList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.get() == listener) {
                iterator.remove()
            }
        }
    }

    /**
     * When chatConnection is null, nothing is sent, but the emote still runs through
     * onGroupMessage locally, so listeners see it either way.
     */
    fun sendEmote(emoteInt: Int) {
        val basic = EltaLixMessageBasic<DiscussRoomV2EmoteMessage>(MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_EMOTE)
        basic.data = DiscussRoomV2EmoteMessage(emoteInt)
        basic.messageRoute = MessageRoute.TENCENT_SERVER_ROUTE
        chatConnection?.sendMessage(basic)
        onGroupMessage(basic)
    }

    fun sendKeyWordAnim(keyword: String) {
        val basic = EltaLixMessageBasic<DiscussRoomV2KeyWordAnimMessage>(MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_KEYWORD_ANIM)
        basic.data = DiscussRoomV2KeyWordAnimMessage(keyword)
        basic.messageRoute = MessageRoute.TENCENT_SERVER_ROUTE
        chatConnection?.sendMessage(basic)
        onGroupMessage(basic)
    }

    fun sendTextMessage(msg: String) {
        // A null connection yields a null message; toChatMessage then returns null and recvShowMsg
        // drops it. A sent text forces a scroll to the bottom, unlike received messages.
        var basic = chatConnection?.sendTextMessage(msg, "fffdcd00", null, null)
        recvShowMsg(toChatMessage(basic),true)
    }

    /**
     * Adding the same listener twice makes it receive each event twice.
     */
    fun addListener(listener: ChatListener) {
        wkCmdMsgListenerList.add(WeakReference(listener))
    }

    /**
     * After the default handling, every live listener is told it is disconnected.
     */
    override fun onError(i: Int, s: String?) {
        DiscussIMListenerDefaults.onError(this, i, s)
        for (listener in wkCmdMsgListenerList) {
            listener.get()?.onDisconnected()
        }
    }

    /**
     * Display messages are appended without forcing a scroll. Listeners get both the display item,
     * which is null for non-display types, and the raw message.
     */
    override fun onGroupMessage(msg: EltaLixMessageBasic<*>?) {
        val chatMessage = toChatMessage(msg)
        if (chatMessage != null) {
            recvShowMsg(chatMessage,false)
        }
        if (msg?.msgProtocolType == MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_KEYWORD_LIST) {
            val keyWordListMessage = msg.data as? DiscussRoomV2KeyWordListMessage
            keyWordListMessage?.let {
                onRecvKeyWord(it.keyword_list, false)
            }
        } else if (msg?.msgProtocolType == MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_INSTRUCTION) {
            val instructionListMessage = msg.data as? DiscussRoomV2InstructionMessage
            instructionListMessage?.let {
                updateInstructionData(it.current_module_instruction)
            }
        }
        for (listener in wkCmdMsgListenerList) {
            listener.get()?.onShowMsg(chatMessage, msg)
        }
    }

    /**
     * Reloads history, tells listeners the connection is back, and replays keywords and
     * instructions from roomInfo. Keywords already held by identity are not added again.
     */
    override fun onForceOffline() {
        DiscussIMListenerDefaults.onForceOffline(this)
        loadHistoryMsgData()
        //重新加载历史消息
        for (listener in wkCmdMsgListenerList) {
            listener.get()?.onConnected()
        }
        onRecvKeyWord(roomInfo?.keywords,true)
        updateInstructionData(roomInfo?.current_module_instruction)
    }

    /**
     * Received messages go to listeners as command messages, with no display or keyword handling.
     */
    override fun onMessageReceived(basic: EltaLixMessageBasic<*>?) {
        DiscussIMListenerDefaults.onMessageReceived(this, basic)
        for (listener in wkCmdMsgListenerList) {
            listener.get()?.onRecvCmdMsg(basic)
        }

    }

    /**
     * Filtered messages reach listeners through the same command path as received ones.
     */
    override fun onMessageFiltered(msg: EltaLixMessageBasic<*>?) {
        DiscussIMListenerDefaults.onMessageFiltered(this, msg)
        for (listener in wkCmdMsgListenerList) {
            listener.get()?.onRecvCmdMsg(msg)
        }
    }

    override fun onCleared() {
        super.onCleared()
        release()
    }


    /**
     * The first call builds the connection. Later calls reuse it and only swap roomId, but
     * enterRoom runs on every call.
     */
    fun bindRoom( context: Context, discussRoomV2Info: DiscussRoomV2Info) {
        roomInfo = discussRoomV2Info
        roomId = discussRoomV2Info.room_id
        imRoomId = discussRoomV2Info.im_room_id
        if (chatConnection == null) {
            chatConnection = DiscussRoomIm(context, roomId, this)
        } else {
            chatConnection?.roomId = roomId
        }
        chatConnection?.enterRoom(imRoomId)
    }

    /**
     * keyWordList and the emitted flows are left as they are, so a later bindRoom starts with the
     * old keywords.
     */
    fun release() {
        chatRoomInfo = null
        chatConnection?.exitRoom()
        chatConnection = null
        messageList.clear()
        historyMsgCount = 0

    }


    /**
     * On success, history replaces any earlier history and is put ahead of any live messages
     * already in messageList. The join
     * result is emitted whether or not it succeeded, and the adapter list is always re-emitted
     * with a forced scroll to the bottom.
     */
    fun loadHistoryMsgData() {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val joinImNetData = apiCall(showErrorToast = true) {
                mApi.joinIm(DiscussRoomV2JoinImPost(imRoomId, 4, roomId))
            }
            if (joinImNetData is ResultState.Success) {
                //初始化AppIM
                chatRoomInfo = joinImNetData.data

                val parsingMessageList = chatRoomInfo?.parsingMessageList()
                if (parsingMessageList != null) {
                    // Example: with historyMsgCount 3 and 3 history plus 2 live items, clearing
                    // subList(0, 3) leaves the 2 live items. Inserting 4 new history items then
                    // gives 6 items and a count of 4.
                    messageList.subList(0, historyMsgCount).clear()
                    messageList.addAll(0, parsingMessageList)
                    historyMsgCount = parsingMessageList.size

                }
            }

            chatRoomInfoState.emit(joinImNetData)
            messageAdapterState.emit(MessageAdapterData(messageList,true))
        }
    }

    /**
     * Ids are generated on incoming items not already held before they are appended. Keywords accumulate across
     * calls, and a null list still re-emits the current one.
     */
    fun onRecvKeyWord(keyWordList: ArrayList<KeyWordData>?,scrollEnd:Boolean) {
        // Membership is tested by reference (===), so an equal but distinct KeyWordData object is
        // treated as new and appended.
        val newKeyWordList = keyWordList?.filter { item -> this.keyWordList.none { it === item } }
        newKeyWordList?.forEach { item -> item.creatKeywordId() }
        if (newKeyWordList != null) {
            this.keyWordList.addAll(newKeyWordList)
        }

        viewModelScope.launch {
            keyWordListState.emit(KeyWordListData(this@HistoryMessageV2ViewModel.keyWordList,scrollEnd))
        }
    }
}
