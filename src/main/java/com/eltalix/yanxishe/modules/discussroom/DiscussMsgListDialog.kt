/*
 * Shows a full-screen dialog that lists discussion-room messages and has an input box for sending
 * text. Each message list emitted by the activity-scoped HistoryMessageViewModel replaces the
 * local messages list, which DiscussMsgsAdapter shares, and may then scroll the list to the
 * bottom; sent text goes back through the same view model. Auto-scroll turns off when the user
 * drags upward and turns back on once the last item is visible at rest, or when an update forces
 * it. A global layout listener compares visible window heights to detect the keyboard opening, and
 * the send bar height follows the navigation bar height. bindListener and updateMessages use views
 * and the adapter assigned in initView, so initView must run first.
 */
package com.eltalix.yanxishe.modules.discussroom

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discuss2.DiscussMessageItem
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroom.adapter.DiscussMsgsAdapter
import com.eltalix.yanxishe.modules.discussroom.viewmodel.HistoryMessageViewModel
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.coroutines.launch
import util.AppContextProvider
import util.DensityHelper

@StabilityInferred(parameters = 0)
class DiscussMsgListDialog : AbsBaseDialogFragment(), DiscussMsgsAdapter.MsgListener {

    companion object {
        val ARG_ROOM_ID = "arg_room_id"
        val ARG_USER_ROLE = "arg_user_role"

        /**
         * Puts the room id and role into the fragment arguments, and initData reads them back from
         * there, so they survive the fragment being re-created.
         */
        fun newInstance(chatRoomId: String, userRole: Int): DiscussMsgListDialog {
            return DiscussMsgListDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_ROOM_ID, chatRoomId)
                    putInt(ARG_USER_ROLE, userRole)
                }
            }
        }
    }

    private lateinit var layoutRoot: ViewGroup
    private lateinit var mLayoutSendMsg: ViewGroup
    private lateinit var mTopCloseView: View
    private lateinit var mRvMsgs: RecyclerView
    private lateinit var mIvClose: ImageView
    private lateinit var mEtMsg: EditText
    private lateinit var mTvSend: TextView

    private lateinit var mLinearLayoutManager: LinearLayoutManager
    private lateinit var mAdapter: DiscussMsgsAdapter

    /**
     * Visible frame height in pixels from the previous layout pass; 0 means nothing has been
     * measured yet, so the first pass never triggers a scroll.
     */
    private var lastWindowHeight = 0

    private var roomId: String? = null
    private var userRole: Int = 0
    /**
     * Scoped to the host activity, so this dialog shares the instance with anything else in that
     * activity that requests it.
     */
    private val viewModel: HistoryMessageViewModel by activityViewModels()

    override fun getWindowAnimations() = R.style.HDDialogBottom


    /**
     * The adapter is given this same list object, so updateMessages changes it in place and then
     * notifies the adapter.
     */
    private val messages = arrayListOf<DiscussMessageItem>()

    override fun bindData() {}

    override fun bindListener() {

        // Runs on every layout pass of the dialog's decor view, including when the soft keyboard
        // resizes the window.
        dialog?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener {
            onKeyboardLayout()
        }

        val onClickCloseListener = View.OnClickListener {
            dismiss()
        }
        mIvClose.setOnClickListener(onClickCloseListener)
        mTopCloseView.setOnClickListener(onClickCloseListener)
        mTvSend.setOnClickListener {
            onSendClick()
        }

        // Returning false leaves the touch unconsumed, so the list still scrolls while the
        // keyboard is hidden.
        mRvMsgs.setOnTouchListener { _, _ ->
            AppContextProvider.hideSoftInput(requireContext(), mEtMsg)
            return@setOnTouchListener false
        }
        mEtMsg.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Dims the send button whenever the field is empty or only whitespace, and fully
                // shows it otherwise.
                updateSendAlpha(s.isBlank())
            }
        })

        mRvMsgs.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only a stop at the very end re-enables auto-scroll. For example, with 20
                    // messages, the last visible position must be 19.
                    if (!autoScroll) {
                        val lastVisibleItemPosition =
                            mLinearLayoutManager.findLastVisibleItemPosition()
                        if (lastVisibleItemPosition == messages.size - 1) {
                            // keep autoscroll if user reach the bottom
                            autoScroll = true
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // prohibit auto scroll when user scroll
                if (dy < 0) {
                    // Any upward drag (negative dy) stops new data from pulling the view down
                    // while the user reads older messages.
                    autoScroll = false
                }
            }

        })
    }

    override fun initData() {
        arguments?.let {
            roomId = it.getString(ARG_ROOM_ID)
            userRole = it.getInt(ARG_USER_ROLE, 0)
        }

        // Each emission replaces the whole displayed list through updateMessages for as long as
        // the fragment's lifecycle scope is active.
        lifecycleScope.launch {
            launch {
                viewModel.messageState.collect {
                    updateMessages(it)
                }
            }
        }
    }

    override fun initView(view: View) {

        layoutRoot = view.findViewById(R.id.layout_root)
        mLayoutSendMsg = view.findViewById(R.id.layout_send_msg)
        mTopCloseView = view.findViewById(R.id.top_close_view)
        mRvMsgs = view.findViewById(R.id.rv_msgs)
        mIvClose = view.findViewById(R.id.iv_close)
        mEtMsg = view.findViewById(R.id.et_msg)
        mTvSend = view.findViewById(R.id.tv_send)

        mLinearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        mRvMsgs.layoutManager = mLinearLayoutManager
        // Colour 0 is fully transparent in ARGB, so this divider only adds a 13dp gap between
        // items.
        mRvMsgs.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(requireContext())
                .color(0)
                .size(DensityHelper.getInstance().dp2px(13f))
                .build()
        )
        mAdapter = DiscussMsgsAdapter(messages, this)
        mRvMsgs.adapter = mAdapter

        // Sets the initial button alpha before any text change has fired the watcher.
        updateSendAlpha(mEtMsg.text.isNullOrBlank())

        val systemBarsViewModel =
            ViewModelProvider(activity as FragmentActivity).get(SystemBarsViewModel::class.java)

        lifecycleScope.launch {
            systemBarsViewModel.systemBarsStatusFlow.collect { systemBarsStatus ->
                val layoutParams = mLayoutSendMsg.layoutParams
                layoutParams?.apply {
                    // For example, a navigation bar height of 0 is below the 10dp threshold and
                    // gives a 66dp send bar; a taller navigation bar gives 56dp.
                    height =
                        if (systemBarsStatus.navigationBarsHeight < DensityHelper.getInstance().dp2px(10)) {
                            DensityHelper.getInstance()
                                .dp2px(66)
                        } else {
                            DensityHelper.getInstance().dp2px(56)
                        }
                }
                // Assigning the params back makes the view lay itself out again with the new
                // height.
                mLayoutSendMsg.layoutParams = layoutParams
            }
        }
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the root's XML layout params are not applied by a container
        // here.
        return inflater.inflate(R.layout.discuss_fragment_msg_list, null, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created, for it to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DiscussMsgDialogStyle)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    private fun onKeyboardLayout() {
        if (activity == null) {
            return
        }

        // Skips measuring when the dialog is hidden or the activity is finishing.
        if (isHidden || activity?.isFinishing == true) {
            return
        }

        val rect = Rect()
        dialog?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
        val windowHeight = rect.height()
        // Only a shrink larger than 150dp counts as the keyboard opening. For example, a height
        // going from 2000px to 1200px is an 800px drop, which is more than 450px at density 3 and
        // scrolls down; growth only records the new height.
        if (lastWindowHeight != 0 && lastWindowHeight - windowHeight > DensityHelper.getInstance()
                .dp2px(150f)
        ) {
            scrollToBottom()
        }
        lastWindowHeight = windowHeight
    }

    private fun onSendClick() {
        val text = mEtMsg.text?.toString()
        if (text.isNullOrBlank()) {
            return
        }

        // Clearing the field fires afterTextChanged, which dims the send button again before the
        // text is sent.
        mEtMsg.setText(null)
        sendMessage(text)
    }

    private fun updateSendAlpha(isNullOrBlank: Boolean) {
        if (isNullOrBlank) {
            mTvSend.alpha = 0.2f
        } else {
            mTvSend.alpha = 1f
        }
    }

    private fun sendMessage(text: String?) {
        if (text.isNullOrBlank()) {
            return
        }
        viewModel.sendText(text)
    }

    fun scrollToBottom() {
        // Asks the layout manager to show the item at index size - 1 with zero offset.
        mLinearLayoutManager?.scrollToPositionWithOffset(messages.size - 1, 0)
    }

    /**
     * While true, every message update scrolls to the newest message; the scroll listener above
     * toggles it.
     */
    private var autoScroll = true
    fun updateMessages(adapterData: HistoryMessageViewModel.MessageAdapterData) {
        // The whole list is rebuilt from each emission instead of being merged with the previous
        // one.
        messages.clear()
        adapterData.messageAdapterModeList?.let {
            // The list was just cleared, so inserting at index 0 keeps the emitted order.
            messages.addAll(0, it)
            mAdapter.notifyDataSetChanged()
        }
        // A forced scroll also turns auto-scroll back on, so later updates keep following the
        // bottom.
        if (autoScroll || adapterData.isForceScrollBottom) {
            autoScroll = true
            scrollToBottom()
        }
    }
}
