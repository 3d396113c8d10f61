/*
 * Builds the discussion-room screen as a FrameLayout that inflates its layout, takes two view
 * models from the hosting activity and wires every button to dialogs, fragments or an outside
 * DiscussRoomActionCallback. Room data enters through bindRoomInfo, while anchor lists and step
 * data arrive through the internal updateAnchors and updateStep, which observers and actions call
 * through the getters at the bottom. As a ChatListener it shows each chat message and turns
 * keyword-animation and emote messages into queued keywords or emote animations. Attaching
 * registers the listener and starts onAttachedToWindowJobs in the view tree's lifecycle scope;
 * detaching unregisters, cancels that job and closes the popup and fragment dialogs.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2WidgetRoomUiBinding
import com.eltalix.yanxishe.modules.discussroomv2.DiscussRoomV2Fragment
import com.eltalix.yanxishe.modules.discussroomv2.DiscussRoomV2KeyWordSelectStepFragment
import com.eltalix.yanxishe.modules.discussroomv2.DiscussRoomV2SelectStepFragment
import com.eltalix.yanxishe.modules.discussroomv2.DiscussRoomV2StepFragment
import com.eltalix.yanxishe.modules.discussroomv2.DiscussRoomV2SummarizeFragment
import com.eltalix.yanxishe.modules.discussroomv2.DiscussRoomV2UpperWallFragment
import com.eltalix.yanxishe.modules.discussroomv2.dialog.DiscussRoomV2MorePanelDialog
import com.eltalix.yanxishe.modules.discussroomv2.dialog.DiscussRoomV2ShareDialog
import com.eltalix.yanxishe.modules.discussroomv2.dialog.DiscussRoomV2TeachingPlanPopWindow
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2Anchor
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2ChatRoomInfo
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2Info
import com.eltalix.yanxishe.modules.discussroomv2.entity.EmoteData
import com.eltalix.yanxishe.modules.discussroomv2.manager.QueuedStringDispatcher
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2EmoteMessage
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2KeyWordAnimMessage
import com.eltalix.yanxishe.modules.discussroomv2.viewmodel.DiscussRoomV2ViewModel
import com.eltalix.yanxishe.modules.discussroomv2.viewmodel.HistoryMessageV2ViewModel
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import app.discuss.im.DiscussMessageItem
import util.DensityHelper
import common.PreferenceStore
import v4.DiscussRoomActionCallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The context must be a FragmentActivity, because init and onAttachedToWindow cast it without a
 * check and any other context throws ClassCastException at inflation. Implementing ChatListener
 * lets HistoryMessageV2ViewModel push messages here, but only while the view is attached.
 */
class DiscussRoomV2GroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), HistoryMessageV2ViewModel.ChatListener {
    private var binding: DiscussRoomV2WidgetRoomUiBinding
    /**
     * Both view models come from the activity's ViewModelProvider, so they are the same instances
     * that every other holder scoped to that activity gets.
     */
    private var discussRoomViewModel: DiscussRoomV2ViewModel? = null
    private var historyMessageViewModel: HistoryMessageV2ViewModel? = null

    /**
     * Holds the constructor context; every FragmentActivity and AbsBaseActivity cast in this class
     * reads this field.
     */
    private var context: Context

    /**
     * Written only by bindRoomInfo. Until then the step controls act as if user_role is not 1, the
     * invite count is not written, and share, converge and select-step taps get no room data.
     */
    private var roomInfo: DiscussRoomV2Info? = null
    private var chatRoomInfo: DiscussRoomV2ChatRoomInfo? = null

    /**
     * When this is null, anchors count as clickable (canClickAnchor falls back to true) and
     * showAnchorToast treats the mic as unmuted.
     */
    private var anchorClickListener: DiscussRoomActionCallback? = null

    /**
     * This view's own copy of the latest anchor list; updateUserCount clears and refills it, and
     * its size drives the invite counter.
     */
    private val anchors = ArrayList<DiscussRoomV2Anchor>()

    /**
     * Internal, so other code in the module can assign it; dismissTeachingPlanPopWindow dismisses
     * and clears it, detach included.
     */
    internal var teachingPlanPopWindow: DiscussRoomV2TeachingPlanPopWindow? = null

    /**
     * mute state.
     */
    private var muted = false

    /**
     * Kept so that a second attach cancels the earlier run before starting a new one, and so that
     * detach can cancel it.
     */
    private var attachJob: Job? = null

    /**
     * emote popListener
     */
    private var emotePopListener: ((String) -> Unit)? = null

    /**
     * The binding has to be inflated before bindListener runs, because every listener is set on
     * binding views.
     */
    init {
        this.context = context
        // attachToRoot true adds the inflated layout as this FrameLayout's child.
        binding = DiscussRoomV2WidgetRoomUiBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        // viewModel
        discussRoomViewModel = ViewModelProvider(context as FragmentActivity)
            .get(DiscussRoomV2ViewModel::class.java)
        historyMessageViewModel = ViewModelProvider(context as FragmentActivity)
            .get(HistoryMessageV2ViewModel::class.java)


        // hide audience avatar group.
        binding.audienceAvatarLayout.visibility = GONE
        // hide audience text view.
        binding.tvAudience.visibility = GONE

        binding.lineChronometerTime.visibility = GONE

        bindListener()
    }

    /**
     * Called on detach; the as? cast makes it a no-op when the context is not a FragmentActivity.
     */
    private fun dismissFragmentDialogs() {
        (context as? FragmentActivity)?.supportFragmentManager?.run {
            DiscussRoomV2SelectStepFragment.removeFragment(this)
            DiscussRoomV2StepFragment.dismiss(this)
            DiscussRoomV2SummarizeFragment.dismiss(this)
            DiscussRoomV2UpperWallFragment.dismiss(this)
            DiscussRoomV2KeyWordSelectStepFragment.dismiss(this)
        }
    }

    /**
     * Clearing the field after dismiss makes a repeated call a no-op.
     */
    private fun dismissTeachingPlanPopWindow() {
        teachingPlanPopWindow?.dismiss()
        teachingPlanPopWindow = null
    }

    /**
     * Whether the Anchor is clickable.
     */
    private fun canClickAnchor(): Boolean {
        return anchorClickListener?.isAnchorClickable() ?: true
    }


    /**
     * Swaps tvMute's top drawable between the muted and normal microphone vectors.
     */
    private fun updateMicIcon(muted: Boolean) {
        val icon = VectorDrawableCompat.create(
            resources,
            if (muted) R.drawable.svg_discuss_room_v2_ic_white_microphone_mute_icon else R.drawable.svg_discuss_room_v2_ic_white_microphone,
            null
        )
        // setCompoundDrawables draws with the bounds as given, so a 24dp square is set here
        // through DensityHelper; if the vector fails to load, icon is null and the top drawable is
        // cleared.
        icon?.setBounds(0, 0, DensityHelper.getInstance().dpToPx(24f), DensityHelper.getInstance().dpToPx(24f))

        binding.tvMute.setCompoundDrawables(null, icon, null, null)
        binding.tvMute.text = if (muted) "" else ""
    }

    /**
     * Looks up the entry in EmoteData.emotes by the message's emoji_type and passes its animation
     * name to emotePopListener; a null entry, name or listener means nothing plays.
     */
    private fun playEmoteAnim(index: Int) {
        val emoteData = EmoteData.emotes[index]
        emoteData?.emoteLottisName?.let {
            emotePopListener?.invoke(it)
        }
    }

    /**
     * A null keyword is dropped before it reaches the view model.
     */
    private fun sendKeyWordToHistory(keyWord: String?) {
        keyWord ?: return
        historyMessageViewModel?.sendKeyWordAnim(keyWord)
    }

    /**
     * The flag is stored before the tip shows, so the tip appears at most once per stored
     * preference, even if the view goes away before the five-second hide. If no lifecycle owner is
     * found, the tip stays until it is tapped.
     */
    private fun showStartButtonGuide() {
        val hasShow = PreferenceStore.getBoolean("start_guide_has_show", false)
        if (!hasShow) {
            PreferenceStore.put("start_guide_has_show", true)
            binding.tvTip.visibility = VISIBLE
            binding.tvTip.setOnClickListener(::onStartGuideClick)
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                delay(5000L)
                binding.tvTip.visibility = GONE
            }
        }
    }

    private fun onStartGuideClick(view: View) {
        binding.tvTip.visibility = GONE
    }

    /**
     * The mute state comes from anchorClickListener (false without one), and the icon is refreshed
     * to match it.
     */
    private fun showAnchorToast() {
        val muted = anchorClickListener?.isMuted() ?: false
        if (muted) {
            ToastUtils.showShort("")
            DiscussRoomV2Fragment.log(msg = "")
        } else {
            ToastUtils.showShort("")
            DiscussRoomV2Fragment.log(msg = "")
        }
        updateMicIcon(muted)
    }


    /**
     * A null list empties the anchors, so the oval shows none and the count starts at 0.
     */
    private fun updateUserCount(userList: List<DiscussRoomV2Anchor>?) {
        anchors.clear()
        if (userList != null) {
            anchors.addAll(userList)
        }
        // Passes this view's own list, not the caller's.
        binding.ovalAnchor.setAnchors(anchors)

        roomInfo?.let {
            // Example: 3 anchors with max_user_num 8 give "3/8". Without roomInfo the text is left
            // as it was.
            binding.tvInvite.text = anchors.size.toString() + "/" + it.max_user_num + ""
        }
    }


    /**
     * A null stepData hides the host controls and the echo button but leaves tvPhase and countDown
     * as they were.
     */
    private fun updateStepViews(stepData: DiscussRoomV2ViewModel.StepData?) {
        if (stepData != null) {

            if (stepData.current_step_desc.isNullOrEmpty()) {
                binding.tvPhase.visibility = GONE
            } else {
                binding.tvPhase.text = stepData.current_step_desc
                binding.tvPhase.visibility = VISIBLE
            }

            binding.echoButton.visibility = if (stepData.isShowEcho()) VISIBLE else GONE

            if (stepData.next_step_button_text.isNullOrEmpty()) {
                binding.countDown.visibility = GONE
            } else {
                binding.countDown.visibility = VISIBLE
            }

            // Only user_role 1 gets tvControl and tvNextBit. The start guide is tried each time
            // the control button shows, but it displays only once.
            if (roomInfo?.user_role == 1) {
                if (stepData.next_step_button_text.isNullOrEmpty()) {
                    binding.tvControl.visibility = GONE
                } else {
                    binding.tvControl.text = stepData.next_step_button_text
                    binding.tvControl.visibility = VISIBLE
                    showStartButtonGuide()
                }

                if (stepData.showNextBit()) {
                    binding.tvNextBit.visibility = VISIBLE
                } else {
                    binding.tvNextBit.visibility = GONE
                }
            } else {
                binding.tvNextBit.visibility = GONE
                binding.tvControl.visibility = GONE
            }

        } else {
            binding.tvNextBit.visibility = GONE
            binding.tvControl.visibility = GONE
            binding.echoButton.visibility = GONE
        }

        // The bottom strip hides only when tvControl, tvNextBit and tvPhase are all gone;
        // echoButton and countDown do not affect it.
        if (binding.tvControl.visibility == GONE && binding.tvNextBit.visibility == GONE
            && binding.tvPhase.visibility == GONE
        ) {
            binding.bottomLineStepControl.visibility = GONE
        } else {
            binding.bottomLineStepControl.visibility = VISIBLE
        }
    }

    private fun onDraftMaskClick(view: View) {
        // 关闭草稿
        binding.scrollDraft.resetEditor()
    }

    /**
     * Does nothing without a FragmentActivity, roomInfo or share_info_obj.
     */
    private fun onShareClick(view: View) {
        (context as? FragmentActivity)?.supportFragmentManager?.let { manager ->
            roomInfo?.share_info_obj?.let {
                DiscussRoomV2ShareDialog.showShareDialog(manager, it)
            }
        }
    }

    /**
     * The suspending action runs in the view tree's lifecycle scope and is cancelled when that
     * owner is destroyed; with no owner, the tap is ignored.
     */
    private fun onFirstGuideClick(view: View) {
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            StepLoadingAction(this@DiscussRoomV2GroupView)()
        }
    }

    /**
     * Same scope rule as onFirstGuideClick: with no lifecycle owner, nothing runs.
     */
    private fun onNextStepClick(view: View) {
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            MicLoadingAction(this@DiscussRoomV2GroupView)()
        }
    }

    /**
     * Converge is refused with a long toast while current_step_id is 0 and goes to the callback
     * otherwise; without roomInfo the tap is ignored.
     */
    private fun onConvergeClick(view: View) {
        // 检查当前流程是否在进行中
        roomInfo?.let { room ->
            if (room.current_step_id == 0) {
                ToastUtils.showLong("还未进入探索流环节，不支持收敛")
            } else {
                anchorClickListener?.onConverge()
            }
        }
    }

    private fun onAnchorPanelClick(view: View) {
        // 嘉宾席位控制面板
        anchorClickListener?.onAnchorPanel()
    }

    private fun onDraftCloseClick(view: View) {
        // 关闭草稿
        binding.scrollDraft.resetEditor()
    }

    private fun onHideKeyboardClick(view: View) {
        // 隐藏键盘
        (context as? AbsBaseActivity)?.hideKeyboard()
    }

    private fun onSelectStepClick(view: View) {
        //选择阶段
        (context as? FragmentActivity)?.supportFragmentManager?.let {
            // A missing roomInfo passes false.
            DiscussRoomV2SelectStepFragment.showFragment(
                it,
                roomInfo?.isMaster == true
            )
        }
    }

    /**
     * Goes through onBackPressedDispatcher, so registered back callbacks get the event before the
     * activity's default handling.
     */
    private fun onBackPressedClick(view: View) {
        //返回键
        (context as? FragmentActivity)?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * This tap only shows the toast and redraws the icon from the callback's current mute state.
     */
    private fun onMicToggleClick(view: View) {
        //切换麦克锋
        showAnchorToast()
    }

    private fun onMorePanelClick(view: View) {
        //更多面板
        (context as? FragmentActivity)?.supportFragmentManager?.let {
            // The panel gets a SendEmoteAction bound to this view and a reference to
            // dismissTeachingPlanPopWindow.
            DiscussRoomV2MorePanelDialog.showMorePanel(
                it,
                SendEmoteAction(this),
                ::dismissTeachingPlanPopWindow
            )
        }
    }

    private fun onAnchorViewClick(view: View) {
        //锚点事件
        binding.scrollDraft.reserved()
    }

    /**
     * An empty handler on the root still makes it clickable, so it takes the taps that no child
     * handles.
     */
    private fun onEmptyClick(view: View) {}

    @SuppressLint("ClickableViewAccessibility")
    fun bindListener() {
        binding.root.setOnClickListener(::onEmptyClick)

        // 头像事件
        binding.ovalAnchor.anchorClickListener = object : DiscussRoomActionCallback {
            // The callback is forwarded only when canClickAnchor allows it, but an echo for the
            // tapped user is requested whenever the echo button is running, whether or not anchors
            // are clickable.
            override fun onAnchorClick(user: DiscussRoomV2Anchor?) {
                super.onAnchorClick(user)
                if (canClickAnchor()) anchorClickListener?.onAnchorClick(user)

                if (binding.echoButton.isEchoRunning) {
                    discussRoomViewModel?.keywordEcho(echoUserId = user?.user_id)
                }
            }
        }

        // 切换空间位置
        binding.tvPhase.setOnClickListener(::onSelectStepClick)
        // 退出空间
        binding.ivClose.setOnClickListener(::onBackPressedClick)
        // 开启麦克风
        binding.tvMute.setOnClickListener(::onMicToggleClick)
        // 更多工具
        binding.tvMore.setOnClickListener(::onMorePanelClick)

        // A keyword tap sends the keyword-animation request through the history view model and
        // also shows the keyword in the draft.
        binding.rvKeyWord.setKeyWordClickListener {
            sendKeyWordToHistory(it.keyword)
            binding.scrollDraft.showKeyWord(it)
        }

        // hide keyboard ui.
        binding.ivKeyboardHide.setOnClickListener(::onAnchorViewClick)

        // hide draft view.
        binding.ivJingSymbol.setOnClickListener(::onDraftMaskClick)

        // This listener and the next keep the keyword list and the draft in step: the list asks
        // the draft to drop a keyword, and the draft reports removals back so the list can
        // refresh.
        binding.rvKeyWord.setCheckDraftHasKeyWordListener {
            binding.scrollDraft.removeKeyWordIfPresent(it)
        }

        binding.scrollDraft.setOnKeyWordRemovedListener {
            binding.rvKeyWord.refreshKeyWord(it)
        }

        // 小组陪跑
        binding.tvInvite.setOnClickListener(::onShareClick)
        // 主持人操作
        binding.tvControl.setOnClickListener(::onFirstGuideClick)
        //主持人-下一步
        binding.tvNextBit.setOnClickListener(::onNextStepClick)
        //主持人快捷切换<直接收敛>
        binding.tvWall.setOnClickListener(::onConvergeClick)

        // 嘉宾席位控制面板
        binding.tvTitle.setOnClickListener(::onAnchorPanelClick)

        // A draft keyword tap requests an echo with the draft's echoId and also sends the keyword
        // animation; a null keyword still reaches keywordEcho but is dropped by
        // sendKeyWordToHistory.
        binding.scrollDraft.setOnKeyWordClickListener { keyWordData, echoId ->
            discussRoomViewModel?.keywordEcho(keyWordData?.keyword, echoId)
            sendKeyWordToHistory(keyWordData?.keyword)
        }
        // 关闭草稿
        binding.ivJingSymbol.setOnClickListener(::onDraftCloseClick)

        // 收起键盘
        binding.ivKeyboardHide.setOnClickListener(::onHideKeyboardClick)
    }

    /**
     * Safe to call again: each call replaces roomInfo and rebinds the title, message show time,
     * draft room id, mute visibility and icons. msg_show_time is multiplied by 1000, so 5 becomes
     * 5000.
     */
    fun bindRoomInfo(discussRoomInfo: DiscussRoomV2Info) {
        roomInfo = discussRoomInfo

        // 教室标题
        binding.tvTitle.text = discussRoomInfo.room_name
        // 设置消息默认显示时间
        binding.discussRoomMsgView.setShowTime(discussRoomInfo.msg_show_time * 1000L)
        // set discuss room id.
        binding.scrollDraft.setDiscussRoomId(discussRoomInfo.room_id)

        // 主持人隐藏静音按钮
        binding.tvMute.visibility = if (discussRoomInfo.isSeat) VISIBLE else GONE

        val icon = VectorDrawableCompat.create(
            resources,
            R.drawable.discuss_room_v2_step_arrow_down_icon,
            null
        )
        icon?.setBounds(0, 0, DensityHelper.getInstance().dpToPx(16f), DensityHelper.getInstance().dpToPx(16f))
        // The arrow sits at the end of tvPhase as a 16dp square.
        binding.tvPhase.setCompoundDrawables(null, null, icon, null)

        // 根据数据设置更新靜音按鈕 UI
        updateMicIcon(discussRoomInfo.isMute)
    }

    /**
     * A null argument leaves the earlier binding as it was.
     */
    fun bindRoomInfoIfNotNull(discussRoomInfo: DiscussRoomV2Info?) {
        discussRoomInfo?.let {
            bindRoomInfo(discussRoomInfo = it)
        }
    }

    fun setAnchorClickListener(listener: DiscussRoomActionCallback?) {
        anchorClickListener = listener
    }

    fun setEmotePopListener(listener: ((String) -> Unit)?) {
        emotePopListener = listener
    }

    /**
     * Every message, a null one included, is handed to discussRoomMsgView first; the protocol
     * dispatch below runs only when eltaLixBasic is present.
     */
    override fun onShowMsg(msg: DiscussMessageItem?, eltaLixBasic: EltaLixMessageBasic<*>?) {
        super.onShowMsg(msg, eltaLixBasic)
        binding.discussRoomMsgView.showMessage(msg)
        eltaLixBasic ?: return

        when {
            // KeyWordAnim
            eltaLixBasic.msgProtocolType == MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_KEYWORD_ANIM -> {
                (eltaLixBasic.data as? DiscussRoomV2KeyWordAnimMessage)?.let {
                    // QueuedStringDispatcher is shared by all callers, and onDetachedFromWindow
                    // resets it.
                    QueuedStringDispatcher.enqueue(it.keyword)
                }
            }

            // Emote
            eltaLixBasic.msgProtocolType == MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_EMOTE -> {
                // Data that is not a DiscussRoomV2EmoteMessage is ignored.
                val emoteMessage = (eltaLixBasic.data as? DiscussRoomV2EmoteMessage)
                emoteMessage?.let {
                    playEmoteAnim(it.emoji_type)
                }
            }
        }
    }

    override fun onDisconnected() {
    }

    override fun onRecvCmdMsg(eltaLixBasic: EltaLixMessageBasic<*>?) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Activity-scoped, so it is the same SystemBarsViewModel instance that other holders
        // scoped to the activity get; it is handed to onAttachedToWindowJobs.
        val systemBarsViewModel = ViewModelProvider(
            context as FragmentActivity,
        ).get(
            SystemBarsViewModel::class.java
        )

        // Paired with removeListener on detach, so attach and detach calls must stay balanced.
        historyMessageViewModel?.addListener(this)

        // Cancels a run left over from an earlier attach, so only one job is live.
        attachJob?.cancel()
        attachJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            onAttachedToWindowJobs(systemBarsViewModel, this@DiscussRoomV2GroupView)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        historyMessageViewModel?.removeListener(this)
        attachJob?.cancel()
        attachJob = null
        // Clears the shared keyword queue, then the popup and the fragment dialogs, so that none
        // of them outlives this view.
        QueuedStringDispatcher.reset()
        dismissTeachingPlanPopWindow()
        dismissFragmentDialogs()
    }

    // What the view's observers and actions (Observe*.kt, *Collector, *Action) read and call.
    fun getBinding() = binding

    fun getDiscussRoomViewModel() = discussRoomViewModel

    fun getHistoryMessageViewModel() = historyMessageViewModel

    fun getContextOf() = context

    /**
     * Each call builds a new KeyWordCollector bound to this view.
     */
    internal fun getKeyWordCollector() = KeyWordCollector(this)

    /**
     * Exposes the private anchor update to observers in the module.
     */
    internal fun updateAnchors(userList: List<DiscussRoomV2Anchor>?) = updateUserCount(userList)

    /**
     * Exposes the private step-view update to observers in the module.
     */
    internal fun updateStep(stepData: DiscussRoomV2ViewModel.StepData?) = updateStepViews(stepData)

    internal fun setChatRoomInfo(info: DiscussRoomV2ChatRoomInfo?) {
        chatRoomInfo = info
    }

    internal fun dismissTeachingPlan() = dismissTeachingPlanPopWindow()
}
