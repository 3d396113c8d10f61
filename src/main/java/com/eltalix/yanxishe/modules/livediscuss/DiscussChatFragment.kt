/*
 * Shows a live discussion's chat list with its input, grouping and full-screen controls, driven by
 * view models scoped to the host activity so message and user state are shared with the rest of
 * that screen. initView builds the list, its layout manager and scroll tracking. bindListener
 * wires the taps, and initData starts collectors that redraw the list and toggle controls. Each
 * message emission replaces the whole messageList, which the adapter holds by reference, and the
 * autoScroll flag decides whether the view then jumps to the newest message. bindSource stores the
 * source value used by the flow list and the group picker, and starts the message view model.
 */
package com.eltalix.yanxishe.modules.livediscuss

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import live.discuss.api.LiveDiscussApi
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentChatBinding
import com.eltalix.yanxishe.modules.course.replay.screen.widget.BasePlayController
import com.eltalix.yanxishe.modules.livediscuss.dialog.ImMsgInputDialog
import com.eltalix.yanxishe.modules.livediscuss.message.adapter.DiscussMsgsAdapter
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.GroupDiscussStateViewModel
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.ImMessageViewModel
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LoginUserDiscussLiveViewModel
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import util.DensityHelper
import device.DeviceUtils
import chat.ChatMessage
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator
import router.Router
import app.settings.UserSettings

class DiscussChatFragment : AbsBaseFragment() {

    private var sourceName: String? = null
    private var sourceValue: String? = null

    /**
     * Assigned only inside initView's binding block, so if binding were null there it would stay
     * unset and the message collector's scroll call would throw.
     */
    private lateinit var mLinearLayoutManager: LinearLayoutManager
    private var msgsAdapter: DiscussMsgsAdapter? = null
    private var binding: LivediscussFragmentChatBinding? = null


    /**
     * True while the list should follow new messages; an upward drag clears it, and stopping on
     * the last item or a forced-scroll emission sets it again.
     */
    private var autoScroll = true

    /**
     * Owned here and handed to the adapter by reference, so refilling it and calling
     * notifyDataSetChanged is how the list is redrawn.
     */
    private val messageList = ArrayList<ChatMessage>()

    private val api by lazy {
        val api = ServiceLocator.getInstance().create(LiveDiscussApi::class.java)
        api
    }

    /**
     * Activity-scoped, so the same instance is shared with any other fragment of the host
     * activity.
     */
    private val imMessageViewModel by activityViewModels<ImMessageViewModel>()

    private val loginUserViewModel by activityViewModels<LoginUserDiscussLiveViewModel>()

    private val groupDiscussStateViewModel by activityViewModels<GroupDiscussStateViewModel>()

    /**
     * The dialog's callback only passes the text to the view model; messageList is not touched
     * here.
     */
    private fun onInputClick(view: View) {
        ImMsgInputDialog.show(parentFragmentManager) {
            imMessageViewModel.sendText(it)
        }
    }

    /**
     * Centers the popup's arrow under the grouping button: for a left edge at window x 300 and a
     * width of 48, the arrow goes to 324. Returns early once the binding has been cleared.
     */
    private fun updateArrowLocation() {
        val binding = binding ?: return
        val rect = IntArray(2)
        binding.groupingModeImage.getLocationInWindow(rect)
        val w = binding.groupingModeImage.width
        val x = rect[0] + w / 2
        binding.choseDivideGroupView.setArrowLocationX(x)
    }

    /**
     * Showing goes through showDivideGroup so the popup receives the current sourceValue.
     */
    private fun togglePopup(view: View) {
        val popupView = binding?.choseDivideGroupView ?: return
        if (popupView.visibility == View.VISIBLE) {
            popupView.visibility = View.GONE
        } else {
            showDivideGroup()
        }
    }

    /**
     * sourceValue is null here until bindSource has been called.
     */
    private fun openFlowList(view: View) {
        Router.getInstance().build("/live/flowlist")
            .withInt("source_type", 1)
            .withString("source_value", sourceValue)
            .navigation(mContext)
    }

    private fun onJoinGroupClick(view: View) {
        DiscussLiveActivity.log(msg = "点击了加入分组讨论按钮")
        // When isAnchor2 reports true, joining is refused with a logged reason and a warning toast
        // instead of loading group info.
        if (!loginUserViewModel.isAnchor2()) {
            groupDiscussStateViewModel.loadCurrentGroupDiscussInfo(
                showConfirmDialog = true,
                ignoreDiscussWishIs = true
            )
        } else {
            DiscussLiveActivity.log(msg = "当前正在连麦无法进入讨论间")
            ToastUtils.showLongWithStatus("结束连麦后才可以进入讨论间", ToastUtils.ToastStatus.WARNING)
        }
    }

    /**
     * Pads are always set to portrait and other devices to landscape, so on a pad this button does
     * not rotate the screen to landscape.
     */
    private fun toggleOrientation(view: View) {
        if (DeviceUtils.isPad(mContext)) {
            BasePlayController.setActivityOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } else {
            BasePlayController.setActivityOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        }
    }

    override fun bindListener() {
        binding?.imInputText?.setOnClickListener(::onInputClick)
        // Recomputes the arrow on every layout pass of the root, so it follows rotation and size
        // changes.
        binding?.root?.viewTreeObserver?.addOnGlobalLayoutListener {
            updateArrowLocation()
        }
        binding?.groupingModeImage?.setOnClickListener(::togglePopup)
        binding?.flowInputImage?.setOnClickListener(::openFlowList)
        binding?.addDiscussGroupText?.setOnClickListener(::onJoinGroupClick)
        binding?.fullScreenImage?.setOnClickListener(::toggleOrientation)
    }

    override fun bindData() {
    }

    override fun initData() {
        lifecycleScope.launch {
            launch {
                // Each emission is a full snapshot, e.g. 20 messages clear the list, refill it
                // and, if following, scroll to position 19. A forced scroll also turns following
                // back on so later snapshots keep tracking the bottom.
                imMessageViewModel.messageDataFlow.collect {
                    messageList.clear()
                    messageList.addAll(it.messageAdapterModeList)
                    msgsAdapter?.notifyDataSetChanged()
                    if (autoScroll || it.isForceScrollBottom) {
                        autoScroll = true
                        mLinearLayoutManager.scrollToPosition(messageList.size - 1)
                    }
                }
            }
            launch {
                imMessageViewModel.campActionFlow.collect {
                    // Null emissions are skipped, so the camp action view keeps the last non-null
                    // data.
                    if (it != null) {
                        binding?.campActionView?.setData(it)
                    }
                }
            }
            launch {
                // Each status update recomputes both controls: the grouping button depends on
                // discussion live and host identity, the join text on open group discussion and
                // canJoinGroupDiscuss.
                loginUserViewModel.getUserStatusFlow().collect {
                    val isDiscussLive = it.isDiscussLive

                    // 直播分组讨论且非主持人时才显示分组模式按钮
                    if (isDiscussLive && !it.isHostIdentity) {
                        binding?.groupingModeImage?.visibility = View.VISIBLE
                        // The setting is reset before showing, so the picker opens automatically
                        // only the first time the grouping button becomes visible.
                        if (UserSettings.getInstance().isFirstShowDivideGroupView()) {
                            UserSettings.getInstance().resetFirstShowDivideGroupView()
                            showDivideGroup()
                        }
                    } else {
                        binding?.groupingModeImage?.visibility = View.GONE
                    }

                    if (it.isOpenGroupDiscuss && it.canJoinGroupDiscuss()) {
                        binding?.addDiscussGroupText?.visibility = View.VISIBLE
                    } else {
                        binding?.addDiscussGroupText?.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun initView(currentView: View?) {
        binding?.apply {
            mLinearLayoutManager = LinearLayoutManager(mContext)
            // Transparent dividers act only as vertical gaps: 4dp on a pad and 8dp elsewhere,
            // converted to pixels.
            val divider = HorizontalDividerItemDecoration.Builder(mContext)
                .sizeProvider(object : FlexibleDividerDecoration.SizeProvider {
                    override fun dividerSize(position: Int, parent: RecyclerView?): Int {
                        return if (DeviceUtils.isPad(mContext)) {
                            DensityHelper.getInstance().dp2px(4)
                        } else {
                            DensityHelper.getInstance().dp2px(8)
                        }
                    }
                })
                .color(Color.TRANSPARENT)
                .build()

            chatMsgList.layoutManager = mLinearLayoutManager
            chatMsgList.addItemDecoration(divider)

            msgsAdapter = DiscussMsgsAdapter(messageList)
            chatMsgList.adapter = msgsAdapter

            chatMsgList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Following resumes only when scrolling stops with the newest message as the
                    // last visible item.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !autoScroll) {
                        val lastPos = mLinearLayoutManager.findLastVisibleItemPosition()
                        if (lastPos == messageList.size - 1) {
                            autoScroll = true
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Any upward movement (negative dy) stops following, so a new message does not
                    // pull the user away from older ones.
                    if (dy < 0) {
                        autoScroll = false
                    }
                }
            })
        }

        // Bottom padding tracks the navigation bar spacing from the shared system bars state;
        // collecting on the view lifecycle stops it with the view.
        val systemBarsViewModel = ViewModelProvider(activity as FragmentActivity).get(SystemBarsViewModel::class.java)
        viewLifecycleOwner.lifecycleScope.launch {
            systemBarsViewModel.systemBarsStatusFlow.collect {
                binding?.root?.setPadding(0, 0, 0, it.minNavigationBarsSpacing())
            }
        }
    }

    fun bindSource(sourceValue: String?, sourceName: String?) {
        this.sourceValue = sourceValue
        this.sourceName = sourceName
        // The context and both source values are handed to the message view model along with
        // storing them here.
        imMessageViewModel.init(mContext, sourceValue, sourceName)
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that later callbacks reach the null-checked binding accesses and do nothing.
        binding = null
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is asserted non-null; the binding is kept so the other methods can reach
        // views until onDestroyView.
        val vBinding = LivediscussFragmentChatBinding.inflate(inflater!!, container, false)
        binding = vBinding
        return vBinding.root
    }

    fun showDivideGroup() {
        // Passes the current sourceValue, which stays null until bindSource has set it.
        binding?.choseDivideGroupView?.show(sourceValue)
    }

    fun setTopIconVisible(visible: Boolean) {
        binding?.fullScreenImage?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
