/*
 * Shows a full-screen dialog that lists a discussion room's messages and has a text box for
 * sending new ones. Each emission of the activity-scoped HistoryMessageV2ViewModel's
 * messageAdapterFlow replaces the shared messages list, which the adapter holds by reference, and
 * then scrolls to the end when followingBottom is set or the emission forces it. Upward scrolling
 * clears followingBottom, and settling with the last item visible sets it again. Sent text goes to
 * the same view model rather than into the list, and a global layout listener on the dialog window
 * scrolls down when the keyboard opens. initView must run before bindListener and before any
 * emission, because both use the lateinit views, layout manager and adapter.
 */
package com.eltalix.yanxishe.modules.discussroomv2.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.modules.discussroomv2.adapter.DiscussRoomV2MsgsAdapter
import com.eltalix.yanxishe.modules.discussroomv2.viewmodel.HistoryMessageV2ViewModel
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import app.discuss.im.DiscussMessageItem
import util.DensityHelper
import util.KeyboardHelper

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Passes itself to the adapter as its MsgListener, and reads the room id and role from the
 * arguments that newInstance sets.
 */
class DiscussV2MsgListDialog : AbsBaseDialogFragment(), DiscussRoomV2MsgsAdapter.MsgListener {
    companion object {
        private val roomIdArgKey = "arg_room_id"
        private val userRoleArgKey = "arg_user_role"

        fun getRoomIdArgKey(): String {
            return roomIdArgKey
        }

        fun getUserRoleArgKey(): String {
            return userRoleArgKey
        }

        /**
         * Puts the room id and role into the arguments Bundle, where initData reads them back; a
         * missing role falls back to 0.
         */
        fun newInstance(chatRoomId: String, userRole: Int): DiscussV2MsgListDialog {
            val dialog = DiscussV2MsgListDialog()
            val args = Bundle()
            args.putString(getRoomIdArgKey(), chatRoomId)
            args.putInt(getUserRoleArgKey(), userRole)
            dialog.arguments = args
            return dialog
        }
    }

    private lateinit var layoutRoot: ViewGroup
    private lateinit var layoutSendMsg: ViewGroup
    private lateinit var topCloseView: View
    private lateinit var rvMsgs: RecyclerView
    private lateinit var ivClose: ImageView
    private lateinit var etMsg: EditText
    private lateinit var tvSend: TextView
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: DiscussRoomV2MsgsAdapter

    /**
     * Zero means no height has been measured yet, so the first layout pass only records a height
     * and never scrolls.
     */
    private var lastWindowHeight = 0

    private var roomId: String? = null
    private var userRole = 0

    /**
     * The adapter gets this exact list instance, so it is changed in place and then notified;
     * assigning a new list would leave the adapter showing the old one.
     */
    private val messages = ArrayList<DiscussMessageItem>()
    /**
     * Starts true, so the first loaded batch scrolls to the newest message.
     */
    private var followingBottom = true

    /**
     * Scoped to the host activity, so this dialog shares the same instance and flow with the
     * activity.
     */
    private val historyViewModel by activityViewModels<HistoryMessageV2ViewModel>()

    // Scrolls to the latest message when the visible window shrinks noticeably (keyboard shown)
    private fun onKeyboardLayoutChanged() {
        if (activity == null) {
            return
        }
        if (!isHidden && (activity == null || !activity!!.isFinishing)) {
            val rect = Rect()
            val window: Window? = dialog?.window
            window?.decorView?.getWindowVisibleDisplayFrame(rect)
            val windowHeight = rect.height()
            if (lastWindowHeight != 0) {
                // Only a shrink larger than dp2px(150f) counts: going from 2000 to 1200 px is an
                // 800 px drop and scrolls if 800 exceeds that threshold, while a growing window
                // gives a negative difference and never scrolls.
                if (lastWindowHeight - windowHeight > DensityHelper.getInstance().dp2px(150f)) {
                    scrollToBottom()
                }
            }
            // Updated on every pass, so each comparison is against the previous layout and not the
            // first one.
            lastWindowHeight = windowHeight
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onSendClick(view: View) {
        val msgText = etMsg.text?.toString()
        // Text that is empty or only whitespace is ignored and stays in the box.
        if (msgText.isNullOrBlank()) {
            return
        }
        // The box is cleared before sending, which makes afterTextChanged dim the send button
        // again.
        etMsg.setText(null)
        sendMessage(msgText)
    }

    private fun onMessagesTouch(view: View, event: MotionEvent): Boolean {
        // Returns false so the RecyclerView still gets the touch and can scroll.
        KeyboardHelper.hideKeyboard(requireContext(), etMsg)
        return false
    }

    private fun updateSendAlpha(textIsEmpty: Boolean) {
        // The dimming is only visual; the button still takes clicks, and onSendClick rejects blank
        // text.
        tvSend.alpha = if (textIsEmpty) 0.2f else 1f
    }

    private fun sendMessage(text: String?) {
        if (text.isNullOrBlank()) {
            return
        }
        // Nothing is added to messages here, so the new message shows only once the view model
        // emits a new list.
        historyViewModel.sendTextMessage(text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DiscussMsgDialogStyle)
    }

    override fun getWindowAnimations(): Int {
        return R.style.HDDialogBottom
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.discuss_room_v2_fragment_msg_list, null, false)
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun bindListener() {

        // Runs on every layout pass of the dialog window, and keyboard show and hide both cause
        // one.
        dialog?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener {
            onKeyboardLayoutChanged()
        }

        // The close icon and the top area share one listener.
        val closeClick = View.OnClickListener { view: View -> onCloseClick(view) }
        ivClose.setOnClickListener(closeClick)
        topCloseView.setOnClickListener(closeClick)

        tvSend.setOnClickListener { view -> onSendClick(view) }
        rvMsgs.setOnTouchListener { view, motionEvent -> onMessagesTouch(view, motionEvent) }

        etMsg.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                updateSendAlpha(s.isBlank())
            }
        })

        rvMsgs.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so this check runs only after a
                // scroll has fully settled.
                if (newState == 0) {
                    if (!followingBottom) {
                       // Following resumes only when the final index is visible, for example
                       // position 29 when there are 30 messages.
                       if (linearLayoutManager.findLastVisibleItemPosition() == messages.size - 1) {
                           followingBottom = true
                       }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only a negative dy, which is movement toward older items, stops following.
                if (dy < 0) {
                    followingBottom = false
                }
            }

        })
    }

    override fun initData() {
        arguments?.also {
            roomId = it.getString(roomIdArgKey)
            userRole = it.getInt(userRoleArgKey, 0)
        }
        // Collection uses the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            launch {
                historyViewModel.messageAdapterFlow.collect { messageAdapterData ->
                    onMessagesLoaded(messageAdapterData)
                }
            }
        }
    }

    override fun initView(view: View) {
        layoutRoot = view.findViewById(R.id.layout_root)
        layoutSendMsg = view.findViewById(R.id.layout_send_msg)
        topCloseView = view.findViewById(R.id.top_close_view)
        rvMsgs = view.findViewById(R.id.rv_msgs)
        ivClose = view.findViewById(R.id.iv_close)
        etMsg = view.findViewById(R.id.et_msg)
        tvSend= view.findViewById(R.id.tv_send)

        // The list is vertical and not reversed, so the last index sits at the bottom, which is
        // where scrollToBottom goes.
        linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rvMsgs.layoutManager = linearLayoutManager
        // A transparent divider with a size of dp2px(13f) works as spacing between items.
        rvMsgs.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(requireContext()).color(Color.TRANSPARENT)
            .size(DensityHelper.getInstance().dp2px(13f)).build()
        )
        adapter = DiscussRoomV2MsgsAdapter(messages, this)
        rvMsgs.adapter = adapter

        // Sets the starting alpha, because the TextWatcher reacts only to later edits.
        updateSendAlpha(etMsg.text.isNullOrBlank())

        val vm = ViewModelProvider(activity as FragmentActivity)[SystemBarsViewModel::class.java]
        lifecycleScope.launch {
            vm.systemBarsStatusFlow.collect { systemBarsStatus ->
                var lp = layoutSendMsg.layoutParams
                if (lp != null) {
                    // A navigation bar height below dp2px(10) makes the send bar dp2px(66) tall;
                    // any larger height makes it dp2px(56).
                    if (systemBarsStatus.navigationBarsHeight < DensityHelper.getInstance().dp2px(10)) {
                        lp.height = DensityHelper.getInstance().dp2px(66)
                    } else {
                        lp.height = DensityHelper.getInstance().dp2px(56)
                    }
                }
                layoutSendMsg.layoutParams = lp
            }
        }
    }

    override fun bindData() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // 当收起弹窗时，隐藏键盘
        val absBaseActivity = requireContext() as? AbsBaseActivity
        absBaseActivity?.hideKeyboard()
        super.onDismiss(dialog)
    }

    fun scrollToBottom() {
        // Jumps to the last index of messages without animation.
        linearLayoutManager.scrollToPositionWithOffset(messages.size - 1, 0)
    }

    fun onMessagesLoaded(messageAdapterData: HistoryMessageV2ViewModel.MessageAdapterData) {
        messages.clear()
        val messageAdapterModeList = messageAdapterData.messageAdapterModeList
        if (messageAdapterModeList != null) {
            // Each emission is a full snapshot that replaces the list contents instead of adding
            // to them.
            messages.addAll(0, messageAdapterModeList)
            adapter.notifyDataSetChanged()
        }
        // A forced scroll also turns following back on, so later emissions keep scrolling to the
        // bottom.
        if (followingBottom || messageAdapterData.isForceScrollBottom) {
            followingBottom = true
            scrollToBottom()
        }
    }
}
