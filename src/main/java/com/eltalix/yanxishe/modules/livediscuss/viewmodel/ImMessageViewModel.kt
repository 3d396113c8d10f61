/*
 * Backs a live discussion chat room. init creates a DiscussChatPresenter that enters the group,
 * and the presenter reports back through the DiscussIMListener callbacks implemented here.
 * Incoming group messages, sent texts and camp submissions are turned into ChatMessage entries,
 * appended to one shared messageList and republished through messageDataFlow. loadHistory joins
 * the room over the API, prepends the returned history and seeds campActionFlow with any running
 * interaction. Camp actions arriving as filtered messages restart a one-second countdown whose
 * ticks rewrite the remaining time in campActionFlow, and release cancels that timer and leaves
 * the room.
 */
package com.eltalix.yanxishe.modules.livediscuss.viewmodel

import app.account.impl.AccountManager
import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import live.discuss.api.LiveDiscussApi
import chat.BaseChatPresenter
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.livediscuss.entity.post.CampActionInput
import com.eltalix.yanxishe.modules.livediscuss.entity.post.JoinImPost
import com.eltalix.yanxishe.modules.livediscuss.message.entity.CampAction
import com.eltalix.yanxishe.modules.livediscuss.message.entity.JoinChatRoomInfo
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol
import com.eltalix.yanxishe.modules.tencent.message.UIUserTextMessage
import app.discuss.DiscussChatPresenter
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import chat.ChatMessage
import net.jalrenix.ServiceLocator

class ImMessageViewModel : ViewModel(), BaseChatPresenter.DiscussIMListener {

    // region DiscussIMListener
    override fun onRecvCmdMsg(message: EltaLixMessageBasic<*>?) {
        super.onRecvCmdMsg(message)
        // The listener is held weakly, so once it has been collected, command messages are
        // silently dropped.
        cmdListener?.get()?.onRecvCmdMsg(message)
    }
    // endregion

    /**
     * 讨论区组件对外相应
     * */
    interface ImCmdListener {
        fun onRecvCmdMsg(message: EltaLixMessageBasic<*>?)
    }

    private var chatManager: DiscussChatPresenter? = null
    private var groupId: String? = null
    private var userId: String? = null
    private var joinInfo: JoinChatRoomInfo? = null
    /**
     * A weak reference keeps this ViewModel from holding the external listener reachable.
     */
    private var cmdListener: WeakReference<ImCmdListener>? = null
    var countDownTimer: ImCountDownTimer? = null
    /**
     * sendText clears this, and nothing in this class sets it.
     */
    var pendingMessage: String? = null

    private val apiLazy by lazy {
        ServiceLocator.getInstance().create(LiveDiscussApi::class.java)
    }

    private val api
        get() = apiLazy

    private val _joinResultState =
        MutableStateFlow<ResultState<JoinChatRoomInfo>>(ResultState.Idle)
    private val joinResultFlow: StateFlow<ResultState<JoinChatRoomInfo>> =
        _joinResultState.asStateFlow()

    private val _messageDataState = MutableStateFlow(MessageAdapterData(listOf(), false))
    val messageDataFlow: StateFlow<MessageAdapterData> = _messageDataState.asStateFlow()
    /**
     * Every emission wraps this same list instance in a new MessageAdapterData. That class is not
     * a data class, so StateFlow's equality check never suppresses an update.
     */
    private var messageList = ArrayList<ChatMessage>()

    class MessageAdapterData(
        var messageAdapterModeList: List<ChatMessage>,
        var isForceScrollBottom: Boolean
    ) : Serializable

    private val campResultStat = MutableStateFlow<ResultState<EmptNetData>>(ResultState.Idle)
    val campSaveFlow = campResultStat.asStateFlow()

    private val campActionState = MutableStateFlow<CampAction?>(null)
    val campActionFlow = campActionState.asStateFlow()

    class ImCountDownTimer(
        imMessageViewModel: ImMessageViewModel,
        millisInFuture: Long
    ) :
        CountDownTimer(millisInFuture, 1000) {
        // A weak reference lets the ViewModel be collected while the timer is still running; later
        // ticks then do nothing.
        private var imMessageViewModel: WeakReference<ImMessageViewModel>? =
            WeakReference(imMessageViewModel)

        override fun onFinish() {
            imMessageViewModel?.get()?.updateTimeRemain(0)
        }

        override fun onTick(timeRemain: Long) {
            imMessageViewModel?.get()?.updateTimeRemain(timeRemain)
        }
    }

    private fun updateTimeRemain(timeRemain: Long) {
        // The current CampAction is mutated in place. When the time reaches zero, as onFinish
        // passes, is_open is set to 0, and a copy is emitted from a coroutine.
        campActionState.value?.run {
            this.timeRemain = timeRemain
            if (timeRemain <= 0) {
                is_open = 0
            }
            val cloneCamp = this.copy()
            viewModelScope.launch {
                campActionState.emit(cloneCamp)
            }
        }
    }

    // 获取历史记录
    private fun loadHistory() {
        // Both ids come from init. Without them nothing is requested and the flows keep their
        // previous values.
        if (groupId.isNullOrBlank() || userId.isNullOrBlank()) return
        // Clearing happens before the request, so locally shown messages are replaced by the
        // server history.
        messageList.clear()
        viewModelScope.launch {
            val state = apiCall(showErrorToast = true) { api.joinChatRoom(JoinImPost(groupId!!, userId!!)) }
            if (state is ResultState.Success) {
                joinInfo = state.data
                joinInfo?.parsingMessageList()?.run {
                    // History goes in at index 0, ahead of any messages appended while the request
                    // was in flight.
                    messageList.addAll(0, this)
                }
                DiscussChatPresenter.pushCheckInfo(joinInfo?.message_review_info)

                joinInfo?.interact_data?.run { // 有营垒数据
                    // A zero countdown means there is no running interaction. Otherwise the action
                    // is marked open and published.
                    if (this.countdown != 0L) {
                        is_open = 1
                        val action = this
                        campActionState.emit(action)
                    }
                }
            }
            // The join state is emitted on failure too, and the list is always re-emitted with a
            // forced scroll to the bottom.
            _joinResultState.emit(state)
            _messageDataState.emit(MessageAdapterData(messageList, true))
        }
    }

    // 转换为列表展示使用的数据
    private fun toAdapterModel(message: EltaLixMessageBasic<*>?): ChatMessage? {
        if (message == null) return null
        // Only these three protocols become list items. Any other message maps to null, which
        // showMessage ignores.
        return when (message.msgProtocolType) {
            MessageProtocol.MESSAGE_SHOW_USER_TEXT,
            MessageProtocol.MESSAGE_SHOW_HOST_MSG,
            MessageProtocol.CHAT_TYPE_SEND_CAMP_MSG ->
                ChatMessage().apply { bindMessage(message) }
            else -> null
        }
    }

    /**
     * Own sends pass true to force a scroll to the bottom, while incoming group messages pass
     * false.
     */
    fun showMessage(data: ChatMessage?, forceScrollBottom: Boolean) {
        if (data == null) return
        messageList.add(data)
        viewModelScope.launch {
            _messageDataState.emit(MessageAdapterData(messageList, forceScrollBottom))
        }
    }

    /**
     * Submits the camp choice. On success it also echoes a camp message through the chat
     * presenter, built from the account's name and id rather than the userId given to init, and it
     * returns the API state either way.
     */
    suspend fun saveCamp(
        msg: String,
        interactId: Long
    ): ResultState<EmptNetData> {
        val state = apiCall(showErrorToast = true) {
            api.submitInteract(
                CampActionInput(
                    CampActionInput.CampActionContent(msg, interactId),
                    userId,
                    groupId
                )
            )
        }
        if (state is ResultState.Success) {
            sendMessage(EltaLixMessageBasic<Any>(MessageProtocol.CHAT_TYPE_SEND_CAMP_MSG).also {
                val userName = AccountManager.getInstance().userName
                val userId = AccountManager.getInstance().userId
                it.data = UIUserTextMessage(userName, userId, msg)
            })
        }
        return state
    }

    fun sendMessage(message: EltaLixMessageBasic<*>) {
        // Before init or after release, chatManager is null, so nothing is sent or shown.
        showMessage(toAdapterModel(chatManager?.sendMessage(message)), true)
    }

    fun sendText(msg: String) {
        showMessage(toAdapterModel(chatManager?.sendTextMessage(msg, "fffdcd00", null, null)), true)
        // This is cleared even when nothing was sent.
        pendingMessage = null
    }

    // region IM 管理
    fun setCmdListener(listener: ImCmdListener) {
        cmdListener = WeakReference(listener)
    }

    override fun onGroupMessage(message: EltaLixMessageBasic<*>?) {
        showMessage(toAdapterModel(message), false)
    }

    override fun onForceOffline() {
        loadHistory()
        // A successful result is reported on campSaveFlow after reloading the history.
        campResultStat.value = ResultState.Success(EmptNetData())
    }

    override fun onError3(errorCode: Int, errorMsg: String?) {
        campResultStat.value = ResultState.Failure(Throwable(errorMsg))
    }

    override fun onMessageFiltered(message: EltaLixMessageBasic<*>?) {
        if (message?.data is CampAction) {
            viewModelScope.launch {
                val action = message?.data as CampAction
                // The countdown is in seconds, so 30 becomes 30000 ms, ticking once a second. Any
                // earlier timer is cancelled first so only one runs, and a closed or zero
                // countdown just cancels it.
                if (action.is_open == 1 && action.countdown > 0) {
                    countDownTimer?.cancel()
                    countDownTimer = ImCountDownTimer(this@ImMessageViewModel, action.countdown * 1000)
                    countDownTimer?.start()
                } else {
                    countDownTimer?.cancel()
                }
                campActionState.value = action
            }
        }
        // The listener receives every filtered message, not only camp actions.
        cmdListener?.get()?.onRecvCmdMsg(message)
    }

    /**
     * 加入群聊
     * */
    fun init(context: Context, userId: String?, groupId: String?) {
        this.userId = userId
        this.groupId = groupId
        // The presenter is created once. A repeated init keeps the first context and userId but
        // still enters the new group.
        if (chatManager == null) {
            chatManager = DiscussChatPresenter(context, userId, this)
        }

        chatManager?.run {
            enterRoom(groupId)
        }
    }

    /**
     * Cancels the timer, exits the room and drops the presenter, so a later init builds a fresh
     * presenter.
     */
    fun release() {
        countDownTimer?.cancel()
        countDownTimer = null
        chatManager?.run {
            exitRoom()
        }
        chatManager = null
    }
    // endregion

}
