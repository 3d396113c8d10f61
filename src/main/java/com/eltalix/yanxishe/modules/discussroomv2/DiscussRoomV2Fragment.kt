/*
 * Hosts one discussion room screen: it reads a room id and invite flag from its arguments, asks
 * the activity-scoped view model to load room info, and reacts to the result collected in
 * bindData. A successful load shows either the live group view plus the IM chat binding or the end
 * web page, and then rebinds a foreground service. Audio entry through TrtcRoom is deferred until
 * onJoinChatSuccess, and a page change in the room list cleans up the current room before
 * reloading. Emote pops are posted with a short delay and animated on one of five Lottie views.
 * onDestroyView drops pending work, leaves and releases the room and unbinds the service.
 */
package com.eltalix.yanxishe.modules.discussroomv2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.airbnb.lottie.LottieAnimationView
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.exceptions.ApiException
import com.eltalix.debug.klog.KLogger
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.base.service.CommonForegroundService
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2FragmentDiscussRoomBinding
import com.eltalix.yanxishe.modules.discussroomv2.dialog.DiscussRoomV2CloseRoomDialog
import com.eltalix.yanxishe.modules.discussroomv2.dialog.DiscussRoomV2ConfirmDialog
import com.eltalix.yanxishe.modules.discussroomv2.dialog.DiscussRoomV2LeaveDiscussRoomDialog
import com.eltalix.yanxishe.modules.discussroomv2.dialog.DiscussV2MsgListDialog
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2Info
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2EchoMessage
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2TipCloseMessage
import com.eltalix.yanxishe.modules.discussroomv2.viewmodel.DiscussRoomV2ViewModel
import com.eltalix.yanxishe.modules.discussroomv2.viewmodel.HistoryMessageV2ViewModel
import com.eltalix.yanxishe.modules.discussroomv2.widget.DiscussRoomV2EndWebView
import com.eltalix.yanxishe.modules.discussroomv2.widget.DiscussRoomV2GroupView
import com.eltalix.yanxishe.modules.livediscuss.DiscussLiveActivity
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LiveBgViewModel
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import com.tencent.trtc.TRTCCloudDef
import kotlin.random.Random
import kotlinx.coroutines.launch
import util.AppContextProvider
import util.DensityHelper
import util.NetworkUtils
import app.trtc.subcloud.SubCloudCallback
import v4.DiscussRoomActionCallback
import v4.DiscussRoomCallback
import app.trtc.TrtcRoom

/**
 * Acts as room callback, chat listener and room action callback at once, so the dialogs, the group
 * view and the chat view model all call back into this single instance.
 */
class DiscussRoomV2Fragment : AbsBaseFragment(),
    DiscussRoomCallback,
    HistoryMessageV2ViewModel.ChatListener,
    DiscussRoomActionCallback {

    companion object {

        /**
         * Every log line of this fragment goes to DiscussLiveActivity.log with a null first
         * argument.
         */
        fun log(tag: String? = null, msg: String? = null) {
            DiscussLiveActivity.log(null, tag, msg)
        }

        /**
         * The "room_id" and "isInvite" keys stored here are the ones initView reads back. Whatever
         * sits in layout_full_Layout is replaced, and commitAllowingStateLoss lets this run after
         * state is saved, at the risk of the transaction being dropped if the activity is
         * restored.
         */
        fun newInstance(fragmentManager: FragmentManager, roomid: String?, isInvite: Int): DiscussRoomV2Fragment {
            val fragment = DiscussRoomV2Fragment()
            val bundle = Bundle()
            bundle.putString("room_id", roomid)
            bundle.putInt("isInvite", isInvite)
            fragment.arguments = bundle
            fragmentManager.beginTransaction()
                .replace(R.id.layout_full_Layout, fragment, "DiscussRoomGroupFragment")
                .commitAllowingStateLoss()
            return fragment
        }

    }

    private var isInvite = 0

    /**
     * Non-null exactly while a bind from bindForegroundService is outstanding.
     */
    private var foregroundConnection: CommonForegroundService.ForegroundConnection? = null

    /**
     * Kept so that a second error while the dialog is showing only replaces its text instead of
     * stacking another dialog.
     */
    private var dialog: MaterialDialog? = null

    /**
     * Cleared in releaseResources; every access goes through ?. so callbacks that arrive after the
     * view is destroyed do nothing.
     */
    private var binding: DiscussRoomV2FragmentDiscussRoomBinding? = null
    /**
     * Created in applyRoomInfo only while none exists, so later pages reuse the same instance
     * until releaseResources clears it.
     */
    private var trtcRoom: TrtcRoom? = null
    private var subCloudCallback: SubCloudCallback? = null

    /**
     * Created on the first request and reused, so later requests keep the offset of the first one.
     */
    private var msgListDialog: DiscussV2MsgListDialog? = null
    /**
     * True only when the loaded info has is_free_mode equal to 1; passed on to the summary screen.
     */
    private var isFreeMode = false

    private var roomInfo: DiscussRoomV2Info? = null

    /**
     * Both views are built lazily on first use and reused across pages.
     */
    private var groupView: DiscussRoomV2GroupView? = null
    private var endWebView: DiscussRoomV2EndWebView? = null

    /**
     * Activity-scoped, so these instances outlive this fragment's view and are shared with any
     * other fragment of the activity that asks for the same type.
     */
    private val viewModel: DiscussRoomV2ViewModel by activityViewModels()
    private val historyViewModel: HistoryMessageV2ViewModel by activityViewModels()

    /**
     * Starts from the arguments and is then overwritten with room_id of each loaded info, becoming
     * null if the info is null.
     */
    private var roomId: String? = ""

    /**
     * Clears every child of whichever parent holds each view, not just the view itself, so at most
     * one of the two stays attached.
     */
    private fun removeGroupViews() {
        (groupView?.parent as? ViewGroup)?.removeAllViews()
        (endWebView?.parent as? ViewGroup)?.removeAllViews()
    }

    /**
     * The five emote views; a view counts as free for a new emote while it is GONE.
     */
    private val emoteViews = ArrayList<LottieAnimationView>()
    /**
     * Posted emote tasks that have not run yet, kept so they can be removed from the root view on
     * teardown.
     */
    private val pendingRunnables = ArrayList<Runnable>()

    private val liveBgViewModel: LiveBgViewModel by activityViewModels()
    private val systemBarsViewModel: SystemBarsViewModel by activityViewModels()

    /**
     * Enabled from the start. While the room is discussing, the master gets the close-room dialog
     * and anyone else the leave dialog; otherwise the screen finishes. Lazy so the same instance
     * registered in onAttach is the one removed in onDetach.
     */
    private val backPressedCallback: OnBackPressedCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (roomInfo?.isDiscussing == true) {
                    if (roomInfo?.isMaster == true) {
                        showCloseDialog()
                    } else {
                        showLeaveDialog()
                    }
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Runs when the emote set ends: it stops the long Lottie loop and hides the view, which
     * returns it to the free pool used by playEmoteAnim.
     */
    class EmoteAnimationEndListener(
        private val view: LottieAnimationView
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            view.cancelAnimation()
            view.visibility = View.GONE
        }
    }

    /**
     * Passing this as the action callback routes the dialog's choice back to closeRoom and the
     * other overrides here.
     */
    private fun showCloseDialog() {
        DiscussRoomV2CloseRoomDialog.show(mFragmentManager, roomId, this)
    }

    private fun showLeaveDialog() {
        DiscussRoomV2LeaveDiscussRoomDialog.show(mFragmentManager, roomId, this)
    }

    // ==================== View Management ====================

    private fun showEndPage() {
        // The end URL is reloaded on every call, but only when the info carries one; the view
        // itself is created once.
        if (endWebView == null) {
            endWebView = DiscussRoomV2EndWebView(mContext)
        }
        roomInfo?.end_h5_page_url?.let { url ->
            endWebView?.loadEndUrl(url)
        }
        addViewToRecycle(endWebView!!)
    }

    private fun showGroupView() {
        // Does nothing until room info has loaded.
        if (roomInfo == null) return
        if (groupView == null) {
            groupView = DiscussRoomV2GroupView(mContext).apply {
                setAnchorClickListener(this@DiscussRoomV2Fragment)
                setEmotePopListener { scheduleEmote(it) }
            }
        }
        addViewToRecycle(groupView!!)
    }

    /**
     * Detaches both room views first; the add runs inside lifecycleScope, so it is cancelled along
     * with the fragment's lifecycle.
     */
    private fun addViewToRecycle(view: View) {
        removeGroupViews()
        lifecycleScope.launch {
            binding?.rvDiscussRoom?.addGroupView(view)
        }
    }

    /**
     * Plays the emote on a randomly chosen emote view that is currently hidden.
     */
    private fun playEmoteAnim(anim: String) {
        val availableViews = emoteViews.filter { it.visibility == View.GONE }
        if (availableViews.isEmpty()) return

        // Picks uniformly among free views; for example, with the second and fourth views free,
        // idx 0 or 1 selects one of them.
        val idx = Random.nextInt(0, availableViews.size)
        val selected = availableViews[idx]
        selected.visibility = View.VISIBLE
        selected.setAnimation(anim)
        // The very high repeat count keeps the Lottie looping for the whole 1.6 s set; the end
        // listener cancels it.
        selected.repeatCount = 1000
        selected.alpha = 1f
        selected.playAnimation()

        val rootView = mRootView
        val keyArea = rootView?.findViewWithTag<View>("DiscussRoomV2ScrollKeyWorkView")
        val baseY = computeBottomOffset(keyArea, rootView)
        val startY = baseY
        // The view rises 150dp from the bottom of the tagged key area.
        val endY = baseY - DensityHelper.getInstance().dp2px(150)

        // Moves over 800 ms, and the overshoot carries it slightly past endY before it settles.
        val trans = ObjectAnimator.ofFloat(
            selected, "translationY", startY.toFloat(), endY.toFloat()
        ).apply {
            duration = 800
            interpolator = OvershootInterpolator()
        }

        // The fade starts at 1200 ms, after the rise, and lasts 400 ms, so the set and its end
        // listener finish at 1600 ms.
        val alpha = ObjectAnimator.ofFloat(selected, "alpha", 1.0f, 0.0f).apply {
            interpolator = DecelerateInterpolator()
            duration = 400
            startDelay = 1200
        }

        AnimatorSet().also { set ->
            set.playTogether(trans, alpha)
            set.addListener(EmoteAnimationEndListener(selected))
            set.start()
        }
    }

    /**
     * Bottom of [keyArea] relative to [rootView], minus the status bar height.
     */
    private fun computeBottomOffset(keyArea: View?, rootView: View?): Int {
        // Falls back to 250dp when the root or key area is missing. Otherwise it starts from
        // keyArea.bottom, which is relative to its parent, and walks up adding each ancestor's top
        // and paddingTop until the root. Example: bottom 300 inside a container at top 100 within
        // a root at top 0 gives 400; with a 60px status bar the result is 340.
        var x = DensityHelper.getInstance().dp2px(250)
        rootView?.let { root ->
            var v = keyArea
            var y = keyArea?.bottom ?: return x
            while (v != null && v !== root) {
                // Stops if an ancestor is not a View, keeping the sum gathered so far.
                v = v.parent as? View ?: break
                y += v.top + v.paddingTop
            }
            x = y - DensityHelper.getInstance().getStatusBarHeight()
        }
        return x
    }

    // ==================== Room Lifecycle ====================

    private fun applyRoomInfo(info: DiscussRoomV2Info?) {
        // A null info clears roomInfo and roomId and turns free mode off; apart from the log
        // nothing else runs.
        roomInfo = info
        roomId = info?.room_id
        isFreeMode = info != null && info.is_free_mode == 1

        log("", "$roomId" + "${info?.trtc_room_id}" + "${info?.im_room_id}")

        // Built with the roomId and ASR credentials current at the first load only.
        if (trtcRoom == null && info != null) {
            trtcRoom = TrtcRoom(roomId, info.asr_credentials, this)
        }

        // Each load appends the next room page, shows the group or end view, and rebinds the
        // foreground service.
        roomInfo?.let { data ->
            binding?.rvDiscussRoom?.addPage(data.next_room_id)
            if (data.isDiscussing) {
                showGroupView()
                pushImRoom()
            } else {
                showEndPage()
            }
            bindForegroundService()
        }
    }

    private fun initEmoteViews() {
        // Splits the screen width into fifths; view i gets marginStart step*i - step/2 - 14dp.
        // Example: width 1080px at density 3 gives step 216 and 14dp = 42, so view 1 starts at
        // 66px and view 5 at 930px.
        val step = DensityHelper.getInstance().getScreenWidth(mContext) / 5
        binding?.lottieEmote1?.let { v ->
            val params = FrameLayout.LayoutParams(DensityHelper.getInstance().dp2px(35f), DensityHelper.getInstance().dp2px(35f))
            params.marginStart = step - step / 2 - DensityHelper.getInstance().dp2px(14)
            v.layoutParams = params
            emoteViews.add(v)
        }
        binding?.lottieEmote2?.let { v ->
            val params = FrameLayout.LayoutParams(DensityHelper.getInstance().dp2px(35f), DensityHelper.getInstance().dp2px(35f))
            params.marginStart = step * 2 - step / 2 - DensityHelper.getInstance().dp2px(14)
            v.layoutParams = params
            emoteViews.add(v)
        }
        binding?.lottieEmote3?.let { v ->
            val params = FrameLayout.LayoutParams(DensityHelper.getInstance().dp2px(35f), DensityHelper.getInstance().dp2px(35f))
            params.marginStart = step * 3 - step / 2 - DensityHelper.getInstance().dp2px(14)
            v.layoutParams = params
            emoteViews.add(v)
        }
        binding?.lottieEmote4?.let { v ->
            val params = FrameLayout.LayoutParams(DensityHelper.getInstance().dp2px(35f), DensityHelper.getInstance().dp2px(35f))
            params.marginStart = step * 4 - step / 2 - DensityHelper.getInstance().dp2px(14)
            v.layoutParams = params
            emoteViews.add(v)
        }
        binding?.lottieEmote5?.let { v ->
            val params = FrameLayout.LayoutParams(DensityHelper.getInstance().dp2px(35f), DensityHelper.getInstance().dp2px(35f))
            params.marginStart = step * 5 - step / 2 - DensityHelper.getInstance().dp2px(14)
            v.layoutParams = params
            emoteViews.add(v)
        }
    }

    /**
     * Shows loading at once; the result arrives through roomInfoFlow, collected in bindData.
     */
    private fun reloadRoom() {
        showLoading()
        log("", "$roomId")
        viewModel.loadRoomInfo(roomId, isInvite)
    }

    /**
     * Not cancelable, so the user has to pick an action; when a dialog is already showing, only
     * its text changes.
     */
    fun showErrorDialog(errorMsg: String) {
        if (dialog?.isShowing != true) {
            val fragment = this
            dialog = MaterialDialog.Builder(mContext)
                .title("")
                .content(errorMsg)
                .negativeText("")
                .positiveText("")
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .onAny { dialog, which -> handleErrorAction(fragment, dialog, which) }
                .show()
        } else {
            dialog?.setContent(errorMsg)
        }
    }

    private fun handleErrorAction(
        fragment: DiscussRoomV2Fragment,
        dialog: MaterialDialog,
        which: DialogAction
    ) {
        // onAny fires for every action: positive retries the load, and negative or neutral closes
        // the screen.
        if (which == DialogAction.POSITIVE) {
            fragment.reloadRoom()
        } else {
            fragment.finish()
        }
    }

    protected fun bindForegroundService() {
        // Unbinding first keeps at most one connection. The notification data carries the activity
        // class name and a bundle holding the room id, and BIND_AUTO_CREATE starts the service if
        // needed.
        unbindForegroundService()
        val serviceIntent = Bundle()
        serviceIntent.putString("room_id", roomId)
        val intent = Intent(mContext, CommonForegroundService::class.java)
        val className = activity?.javaClass?.name ?: ""
        val notifiData = CommonForegroundService.NotifiData("", className, serviceIntent)
        foregroundConnection = CommonForegroundService.ForegroundConnection(notifiData)
        mContext.bindService(intent, foregroundConnection!!, Context.BIND_AUTO_CREATE)
    }

    fun unbindForegroundService() {
        // Stops foreground mode before unbinding; when not bound, this only clears the field.
        foregroundConnection?.let {
            it.stopForegroundService()
            mContext.unbindService(it)
        }
        foregroundConnection = null
    }

    /**
     * Reports muted when no room exists.
     */
    override val isMicMuted: Boolean
        get() = trtcRoom?.isMicMuted ?: true

    override fun extractKeyword(text: String?) {
        viewModel.extractKeywordPost(text)
    }

    /**
     * Used on page change, on room finish and on view teardown; it exits the room but keeps the
     * TrtcRoom object for reuse.
     */
    fun cleanupRoomState() {
        removeGroupViews()
        historyViewModel.release()
        trtcRoom?.exitRoom()
    }

    override fun onFinish() {
        super.onFinish()
        activity?.finish()
    }

    override fun toggleMute(): Boolean? {
        // Without a room this reports false to the view model and to the caller.
        val isMuted = trtcRoom?.toggleMute() ?: false
        viewModel.operateMute(isMuted)
        return isMuted
    }

    override fun closeRoom() {
        super.closeRoom()
        // hideLoadingProgress runs once closeDiscussRoom has returned inside the coroutine.
        lifecycleScope.launch {
            showLoading()
            viewModel.closeDiscussRoom()
            hideLoadingProgress()
        }
    }

    override fun showSummarize() {
        val activity = mContext as? FragmentActivity
        activity?.let {
            val manager = it.supportFragmentManager
            DiscussRoomV2SummarizeFragment.show(manager, roomId, isFreeMode)
        }
    }

    /**
     * The listener is registered and the first load issued after the collector is launched.
     */
    override fun bindData() {
        lifecycleScope.launch {
            launch {
                viewModel.roomInfoFlow.collect {
                    // Any state other than Loading hides the progress, including Success and
                    // Failure.
                    when (it) {
                        is ResultState.Loading -> showLoading()
                        else -> { hideLoadingProgress() }
                    }
                    when (it) {
                        is ResultState.Success -> applyRoomInfo(it.data)
                        is ResultState.Failure -> {
                            // Uses the ApiException message when there is one, a generic server
                            // message when the network is up, and otherwise an empty text.
                            val msg = when {
                                it.throwable is ApiException -> (it.throwable as ApiException).message ?: ""
                                NetworkUtils.isNetworkAvailable() -> "服务器开小差了"
                                else -> ""
                            }
                            showErrorDialog(msg)
                        }
                        else -> {}
                    }
                }
            }
        }
        historyViewModel.addListener(this)
        reloadRoom()
    }

    override fun bindListener() {
        // Each page change tears down the current room and reloads through roomId.
        binding?.rvDiscussRoom?.setOnPageChangedListener { _, _ ->
            cleanupRoomState()
            reloadRoom()
        }
    }

    override fun onRoomError(tag: String?, code: Long) {
        super.onRoomError(tag, code)
        // Room errors, room closure and chat failures all reuse the one error dialog, which offers
        // retry or exit.
        showErrorDialog("$tag\n$code")
    }

    override fun onRoomClosed(code: Long, reason: String?) {
        super.onRoomClosed(code, reason)
        log("")
        showErrorDialog(reason ?: "")
    }

    override fun onJoinChatFailed() {
        super.onJoinChatFailed()
        log("")
        showErrorDialog("加入聊天室失败")
    }

    override fun initData() {
        // Adds the first page with the room id read from the arguments, and keeps the background
        // image in sync with the shared bitmap flow.
        binding?.rvDiscussRoom?.addPage(roomId)
        lifecycleScope.launch {
            launch {
                liveBgViewModel.bgBitmap.collect {
                    binding?.ivBg?.setImageBitmap(it)
                }
            }
        }
    }

    override fun initView(view: View?) {
        AppContextProvider.attach(activity)
        initEmoteViews()
        viewLifecycleOwner.lifecycleScope.launch {
            systemBarsViewModel.systemBarsStatusFlow.collect {
                binding?.let { }
            }
        }
        // Arguments are read after the emote views are set up; isInvite defaults to 0.
        arguments?.let {
            roomId = it.getString("room_id")
            isInvite = it.getInt("isInvite", 0)
        }
    }

    /**
     * Binds the chat view model to the loaded room; once the chat join succeeds, onJoinChatSuccess
     * pushes the audio room state.
     */
    fun pushImRoom() {
        log("", "${roomInfo?.im_room_id}")
        roomInfo?.let { info ->
            historyViewModel.bindRoom(mContext, info)
        }
    }

    fun pushRoomStateIfLoaded() {
        if (roomInfo != null) {
            pushRoomState()
        }
    }

    /**
     * Enters the audio room with the loaded room id, seat and mute flags; does nothing without
     * both the info and a room.
     */
    fun pushRoomState() {
        log("", "${roomInfo?.trtc_room_id}${roomInfo?.isSeat}${roomInfo?.isMute}")
        roomInfo?.let { it ->
            trtcRoom?.enterRoom(it.trtc_room_id, it.isSeat, it.isMute)
        }
    }

    override fun updateSelfSeat(isSeat: Boolean) {
        viewModel.updateSelfSeat(isSeat)
    }

    override fun onJoinChatSuccess() {
        KLogger.d(TAG, "")
        // Audio entry follows a successful chat join and is skipped if info has not loaded yet.
        pushRoomStateIfLoaded()
    }

    fun releaseResources() {
        // Pending emote runnables are posted on the root view, so drop them while it is still reachable
        pendingRunnables.forEach {
            binding?.root?.removeCallbacks(it)
        }
        // Cleared only after the callbacks are removed, since removal needs the root view; the
        // cast below assumes the context is an Activity.
        binding = null
        cleanupRoomState()
        trtcRoom?.release()
        trtcRoom = null
        dialog?.dismiss()
        dialog = null
        unbindForegroundService()
        AppContextProvider.detach(mContext as Activity)
    }

    override fun onRoomCode(code: Int) {
        super.onRoomCode(code)
        // Code 0 is ignored, 1 shows a toast before finishing, and any other non-zero code
        // finishes without a toast.
        if (code != 0) {
            if (code == 1) {
                ToastUtils.showLong("你被老师请回主课堂")
            }
            finish()
        }
    }

    override fun onVolumeUpdate(list: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, volume: Int) {
        viewModel.onVolumeUpdate(list, volume)
    }

    override fun showFlowSteps() {
        val info = roomInfo
        if (info == null || info.flow_desc == null) {
            ToastUtils.showLong("暂无流程数据")
            return
        }
        val steps = info.flow_desc ?: return
        // Writes the room name onto the flow object itself; a null return from show falls through
        // to the same toast as missing data.
        steps.discuss_name = roomInfo?.room_name
        val result = DiscussRoomV2StepFragment.show(parentFragmentManager, steps)
        if (result != null) {
            return
        }
        ToastUtils.showLong("暂无流程数据")
    }

    override fun onMsgListRequested(offset: Int) {
        msgListDialog = msgListDialog ?: DiscussV2MsgListDialog.newInstance(roomId!!, offset)
        msgListDialog?.show(mFragmentManager, "DiscussMsgListDialog")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        subCloudCallback = context as? SubCloudCallback
        // Tied to this fragment as lifecycle owner, so the callback is active only while the
        // fragment is started; onDetach removes it explicitly.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DensityHelper.reset()
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingRunnables.forEach {
            binding?.root?.removeCallbacks(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // All teardown of the room, dialog and service happens here.
        releaseResources()
    }

    override fun onDetach() {
        super.onDetach()
        backPressedCallback.remove()
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated against getContainer() without attaching; the binding is kept until
        // releaseResources.
        binding = DiscussRoomV2FragmentDiscussRoomBinding.inflate(inflater!!, getContainer(), false)
        return binding!!.root
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRecvCmdMsg(msg: EltaLixMessageBasic<*>?) {
        // Messages of any other protocol type, and null messages, are ignored.
        when (msg?.msgProtocolType) {
            MessageProtocol.MESSAGE_DISCUSS_ROOM_STATUS -> { updateRoomStatus(msg)}
            MessageProtocol.MESSAGE_DISCUSS_ROOM_FINISH -> {
                log("")
                // On finish the room is marked ended in the view model, local room state is torn
                // down and the end page replaces the group view.
                viewModel.markRoomEnded()
                cleanupRoomState()
                showEndPage()
            }
            MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_TIP_CLOSE -> {
                log("")
                (msg?.data as? DiscussRoomV2TipCloseMessage)?.let { confirmMsg ->
                    DiscussRoomV2ConfirmDialog.show(
                        mFragmentManager, confirmMsg.toast, null, ""
                    ) { dialog, _ ->
                        dialog.dismissAllowingStateLoss()
                    }
                }
            }
            MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_ECHO -> {
                viewModel.onRecvEchoData(msg?.data as? DiscussRoomV2EchoMessage)
            }
            else -> {}
        }
    }

    private fun updateRoomStatus(msg: EltaLixMessageBasic<*>?) {
        viewModel.onStatusMessage(msg)
    }

    private fun scheduleEmote(emoteData: String) {
        // lateinit lets the runnable refer to itself, so it can remove itself from
        // pendingRunnables after playing. It is posted on the root with a 100 ms delay and does
        // nothing further if the binding is gone.
        lateinit var runnable: Runnable
        runnable = Runnable {
            playEmoteAnim(emoteData)
            pendingRunnables.remove(runnable)
        }
        pendingRunnables.add(runnable)
        binding?.root?.postDelayed(runnable, 100)
    }
}
