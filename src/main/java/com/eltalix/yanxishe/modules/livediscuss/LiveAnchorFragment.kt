/*
 * Hosts the anchor side of a live discussion room: it reads course and room arguments, enters a
 * TRTC room through a service supplied by the hosting activity, and sizes the whiteboard and
 * anchor video views to fit a 16:9 area. The companion's show() adds the fragment, then waits for
 * roomState, which the enter-success and enter-fail callbacks set. Two activity-scoped view models
 * feed connected-microphone lists and user status in while the fragment is resumed. onAttach must
 * run before enterTrtcRoom because it fetches the room service, and onDetach releases the service
 * and board and resets the flags.
 */
package com.eltalix.yanxishe.modules.livediscuss

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentAnchorBinding
import com.eltalix.yanxishe.modules.livediscuss.dialog.DiscussLiveStartTipDialog
import com.eltalix.yanxishe.modules.livediscuss.dialog.FinishDiscussLiveDialog
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CoursewareItemData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.LiveDetailNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.PresideLiveObjData
import com.eltalix.yanxishe.modules.livediscuss.service.TRTCDiscussRoomService
import com.eltalix.yanxishe.modules.livediscuss.service.TrtcLiveCallback
import com.eltalix.yanxishe.modules.livediscuss.service.TrtcRoomCallback
import com.eltalix.yanxishe.modules.livediscuss.service.DiscussRoomCallback
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.DiscussLiveViewModel
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LoginUserDiscussLiveStatus
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LoginUserDiscussLiveViewModel
import com.eltalix.yanxishe.modules.livediscuss.widget.LiveController
import com.eltalix.yanxishe.modules.livediscuss.widget.TEduBoardView
import com.eltalix.yanxishe.modules.livediscuss.widget.TrtcLiveAnchorVideoComposingLayout
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.tencent.rtmp.ui.TXCloudVideoView
import device.DeviceUtils as DeviceUtil
import util.DensityHelper as ScreenUtil
import display.WindowUtil
import image.ImageLoader2 as ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class LiveAnchorFragment : AbsBaseFragment(), View.OnClickListener, TrtcLiveCallback {
    companion object {

        /**
         * Builds the argument bundle, swaps the fragment into R.id.layout_live and suspends until
         * the room is entered, entry fails, or about twenty seconds pass. The fragment is returned
         * in every case, so callers must check isInRoom() themselves. For example, a failed entry
         * sets roomState to -1 and ends the wait early.
         */
        suspend fun show(
            activity: FragmentActivity,
            mLiveDetailNetData: LiveDetailNetData?,
            courseId: String?,
            joinGroupDiscuss: Boolean
        ): LiveAnchorFragment {
            val fragmentManager: FragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            val fragment = LiveAnchorFragment()
            val bundle = Bundle()
            bundle.putString("course_id", courseId)
            bundle.putBoolean("arg_join_group_discuss", joinGroupDiscuss)
            // The IM chatroom id and the preside object are stored only when present. initData
            // reads them back with the same keys, and a missing preside object leaves roomId as an
            // empty string.
            mLiveDetailNetData?.course_basic_obj?.let {
                bundle.putString("im_room_id", it.chatroom_id)
            }
            mLiveDetailNetData?.preside_live_detail_obj?.let {
                bundle.putSerializable("Preside_Live_ObjData", it)
            }
            fragment.arguments = bundle
            transaction.replace(R.id.layout_live, fragment)
            // commitAllowingStateLoss lets the replacement go through even after the activity has
            // saved its state, at the cost of losing the transaction if that state is later
            // restored.
            transaction.commitAllowingStateLoss()
            // wait up to 20 seconds for the room to be entered or to fail
            withContext(Dispatchers.Main) {
                // Polls once per second on the main thread. roomState stays 0 until a TRTC
                // callback sets it to 1 or -1, so at most 20 waits happen, giving roughly 20
                // seconds.
                var index = 0
                while (fragment.roomState == 0 && index < 20) {
                    delay(1000)
                    index++
                }
            }
            return fragment
        }

        /**
         * Asks for camera and microphone together and reports a single Boolean, which is true only
         * when both are granted. The reason dialog appears before the system prompt, and
         * permanently denied permissions lead to a dialog pointing to the settings page.
         */
        fun checkPermissions(
            activity: FragmentActivity,
            checkResultCallBack: (Boolean) -> Unit
        ) {
            PermissionX.init(activity)
                .permissions(
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
                )
                .onExplainRequestReason { scope, deniedList ->
                    rationaleForAvAccess(scope, deniedList)
                }
                .onForwardToSettings { scope, deniedList ->
                    rationaleForCamera(scope, deniedList)
                }
                .explainReasonBeforeRequest()
                .request { allGranted, grantedList, deniedList ->
                    onPermissionsChecked(
                        checkResultCallBack,
                        allGranted,
                        grantedList,
                        deniedList,
                    )
                }
        }

        /**
         * Shown when a permission can no longer be requested in-app; its positive button sends the
         * user to the app's settings screen.
         */
        private fun rationaleForCamera(scope: ForwardScope, deniedList: List<String>) {
            scope.showForwardToSettingsDialog(
                deniedList,
                "请开启麦克风权限和摄像头权限",
                "去设置",
                "取消"
            )
        }

        private fun rationaleForAvAccess(scope: ExplainScope, deniedList: List<String>) {
            scope.showRequestReasonDialog(
                deniedList,
                "讨论间连麦功能需要您与同学进行音视频讨论，需要您同意使用设备的录音和照相机权限",
                "同意",
                "取消"
            )
        }

        /**
         * Only allGranted decides the result; the granted and denied lists are passed in but not
         * consulted.
         */
        private fun onPermissionsChecked(
            checkResultCallBack: (Boolean) -> Unit,
            allGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ) {
            if (allGranted) {
                checkResultCallBack(true)
            } else {
                checkResultCallBack(false)
            }
        }
    }

    /**
     * Holds 0 while entering, 1 after onEnterRoomSuccessCallBack and -1 after
     * onEnterRoomFailCallBack. show() polls it, isInRoom() requires 1, and resetState() returns it
     * to 0.
     */
    private var roomState = 0

    private var joinGroupDiscuss: Boolean = false
    /**
     * Set before the board starts loading, so initBoard runs at most once until resetState clears
     * it.
     */
    private var boardInitialized = false
    private var loginUserStatus: LoginUserDiscussLiveStatus? = null
    /**
     * Guards enterTrtcRoom against entering twice; only resetState clears it.
     */
    private var dataRequested = false

    /**
     * Receives forwarded audio-mute, error, enter-fail and exit events. It stays null when the
     * host context does not implement TrtcRoomCallback, and those events are then dropped.
     */
    private var roomListener: TrtcRoomCallback? = null
    private var roomId: String? = null
    private var imRoomId: String? = null
    /**
     * Supplied by the hosting activity in onAttach and released and nulled in resetState, so every
     * call on it is null-safe.
     */
    private var trtcRoomService: TRTCDiscussRoomService? = null

    /**
     * Non-null only between onInflaterRootView and onDestroyView, so the video and
     * composing-layout getters return null outside that window.
     */
    private var binding: LivediscussFragmentAnchorBinding? = null

    private var boardView: TEduBoardView? = null

    private lateinit var mCourseId: String

    private val loginUserViewModel: LoginUserDiscussLiveViewModel by activityViewModels()

    private val discussLiveViewModel: DiscussLiveViewModel by activityViewModels()

    /**
     * These two getters hand the TRTC service the views it renders into.
     */
    override fun getAnchorComposingLayout(): TrtcLiveAnchorVideoComposingLayout? {
        return binding?.anchorComposingLayout
    }

    override fun getVideoView(): TXCloudVideoView? {
        return binding?.videoView
    }

    private var liveObjData: PresideLiveObjData? = null

    private var anchorListener: DiscussRoomCallback? = null

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater?,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = LivediscussFragmentAnchorBinding.inflate(layoutInflater!!, viewGroup, false)
        return binding!!.root
    }

    override fun initData() {
        // Missing arguments fall back to an empty course id and false for the group-discussion
        // flag.
        mCourseId = arguments?.getString("course_id", "") ?: ""
        joinGroupDiscuss = arguments?.getBoolean("arg_join_group_discuss", false) ?: false
        liveObjData = arguments?.getSerializable("Preside_Live_ObjData") as PresideLiveObjData?
        imRoomId = arguments?.getString("im_room_id","")
        roomId = liveObjData?.room_id ?: ""
        // Both collectors run only while the fragment is at least resumed and suspend when it is
        // paused, so emissions during a pause wait until it resumes.
        lifecycleScope.launchWhenResumed {
            launch {
                // Each new connected-microphone list first updates the current share user in the
                // login view model and is then pushed into the room service, so isScreenSharing()
                // reflects the latest list.
                discussLiveViewModel.inConnMikeFlow.collect {
                    loginUserViewModel.setCurrentShareUserId(it.current_share_user_id)
                    trtcRoomService?.setConnMikeListData(it)
                }
            }
            launch {
                loginUserViewModel.getUserStatusFlow().collect { status ->
                    loginUserStatus = status
                    updateLayout()
                }
            }
        }
        liveObjData?.let {
            ImageLoader.load(mContext, it.course_bg_img_url, binding?.ivBackground)
        }
        // Starts the load whose result arrives through inConnMikeFlow above.
        discussLiveViewModel.loadInConnMikeList(mCourseId)
    }

    override fun initView(view: View) {
        WindowUtil.setupWindow(activity)

        // Cached so showCourseware, stopPlayCourseware and resetState reach the board without
        // going through binding.
        boardView = binding?.boardView
    }

    /**
     * Entering the room starts here, and the result comes back through onEnterRoomSuccessCallBack
     * or onEnterRoomFailCallBack.
     */
    override fun bindData() {
        enterTrtcRoom()
    }

    override fun bindListener() {
        binding?.liveController?.setControllerListener(object : LiveController.SimpleControllerListener() {
            override fun onBackClick() { // 返回
                activity?.onBackPressed()
            }

            // Reports playback as always on, so the controller treats the anchor stream as
            // playing.
            override fun isPlaying(): Boolean {
                return true
            }

            override fun onToShare(){ // 分享
                super.onToShare()
                // Share requests are forwarded to the activity's DiscussRoomCallback, if it
                // implements one.
                anchorListener?.onShare()
            }
        })
    }

    /**
     * Passes the room id, the group-discussion flag, the whiteboard and video-play TRTC user ids
     * and a user prefix to the service, with this fragment as the callback receiver.
     */
    fun enterTrtcRoom(){
        if (dataRequested) {
            return
        }
        // Whichever enter callback fires hides this loading overlay.
        showLoading(true, "正在初始化")
        trtcRoomService?.enterRoom(
            roomId,
            joinGroupDiscuss,
            liveObjData?.whiteboard_trtc_user_id,
            liveObjData?.video_play_trtc_user_id,
            liveObjData?.sys_user_prxfix,
            this

        )
        // Set after the call, so any later call returns early until resetState clears it.
        dataRequested = true
    }

    fun leaveRoom(){
        trtcRoomService?.exitRoom()
    }

    /**
     * 聊天室黑板模式
     */
    private fun changeLayoutByBoardMode(
        boardMode: Int,
        canDraw: Boolean,
        anchorVideoAvailableSize: Int,
        liveAnchorComposingSize: ((Int, Int) -> Unit)?
    ) {
        val maxWidth: Float
        val maxHeight: Float

        // In landscape, the width is capped at the 16:9 width that fits the screen height, because
        // dividing by 0.5625 multiplies by 16/9. A 2400x1080 screen gives 1920, which is narrower
        // than 2400, so maxWidth is 1920. On an 1800x1080 screen, 1920 is too wide, so maxWidth is
        // 1800.
        if (DeviceUtil.isLandscape(mContext)) {
            maxWidth =
                if (ScreenUtil.getInstance().getScreenHeight(mContext) / 0.5625.toFloat() > ScreenUtil.getInstance().getScreenWidth(mContext)) {
                    ScreenUtil.getInstance().getScreenWidth(mContext).toFloat()
                } else {
                    ScreenUtil.getInstance().getScreenHeight(mContext) / 0.5625.toFloat()
                }

        } else {
            maxWidth = ScreenUtil.getInstance().getScreenWidth(mContext).toFloat()
        }
        // Height follows the 16:9 ratio of maxWidth, so 1920 gives 1080 and 1800 gives 1012.5.
        maxHeight = 9 * maxWidth / 16.toFloat()

        // The board-visible branch is taken when the user cannot draw and the board is in any
        // state other than STATE_IDLE. Otherwise the board container is hidden and only the anchor
        // videos are shown.
        if (!canDraw && boardMode != TRTCDiscussRoomService.STATE_IDLE) {
            binding?.let { vBinding ->
                // 只缩小白板
                vBinding.boardContainer.visibility = View.VISIBLE
                // STATE_PRIMARY shows the whiteboard itself; every other non-idle state shows the
                // video view in the same container.
                if (boardMode == TRTCDiscussRoomService.STATE_PRIMARY) {
                    vBinding.boardView.visibility = View.VISIBLE
                    vBinding.videoView.visibility = View.GONE
                } else {
                    vBinding.boardView.visibility = View.GONE
                    vBinding.videoView.visibility = View.VISIBLE
                }
                vBinding.boardContainer.layoutBoardView(
                    vBinding, anchorVideoAvailableSize, maxWidth, maxHeight
                ) { _, _ ->
                    if (anchorVideoAvailableSize > 0) {
                        // The composing layout takes the fraction of maxWidth that the thumbnail
                        // scale gives for this number of anchor videos. It sits to the right of
                        // the board container, vertically centred on the background, with height
                        // maxHeight.
                        val boardWidthValue = TEduBoardView.getThumbnailScale(anchorVideoAvailableSize)
                        val v_width = (maxWidth * boardWidthValue).toInt()
                        val v_height = maxHeight.toInt()

                        vBinding.anchorComposingLayout.visibility = View.VISIBLE
                        val layoutParams = ConstraintLayout.LayoutParams(v_width, maxHeight.toInt()).apply {
                            this.topToTop = vBinding.ivBackground.id
                            this.bottomToBottom = vBinding.ivBackground.id
                            this.leftToRight = vBinding.boardContainer.id
                            this.rightToRight = vBinding.ivBackground.id
                        }
                        vBinding.anchorComposingLayout.layoutParams = layoutParams
                        // Tells the caller the pixel size the anchor videos will be composed into.
                        liveAnchorComposingSize?.invoke(v_width, v_height)
                    } else {
                        // With no anchor video, the side area is hidden entirely.
                        vBinding.anchorComposingLayout.visibility = View.GONE
                    }
                }
            }
        } else {
            binding?.let {
                // Here the composing layout spans the background horizontally and takes the share
                // of the parent height that the compact scale gives for this anchor count. Sizes
                // of 0 let the constraints and the percentage decide the size.
                val height = TEduBoardView.getCompactScale(anchorVideoAvailableSize)
                val layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                    this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    this.rightToRight = it.ivBackground.id
                    this.leftToLeft = it.ivBackground.id
                    this.verticalBias = 0.5f
                    matchConstraintPercentHeight = height
                }
                it.anchorComposingLayout.layoutParams = layoutParams
                it.boardContainer.visibility = View.GONE
                it.anchorComposingLayout.visibility = View.VISIBLE
                // The reported size is maxWidth by scale times maxHeight, so a scale of 0.5 with
                // maxHeight 1080 reports a height of 540.
                liveAnchorComposingSize?.invoke(maxWidth.toInt(), (height * maxHeight).toInt())
            }
        }

    }

    override fun toggleRemoteVideo(
        boardMode: Int,
        canDraw: Boolean,
        userCallBack: ((Int, Int) -> Unit)?

    ) {
        // The anchor count comes from the service and falls back to 0 when no service is attached,
        // which hides the side area in the board branch.
        changeLayoutByBoardMode(boardMode, canDraw, trtcRoomService?.countVideoAnchors() ?: 0, userCallBack)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_back) {
            activity?.onBackPressed()
        }
    }

    /**
     * Returns true when showing the finish dialog consumes the press; confirming that dialog logs
     * and finishes. Returning false lets the caller handle back normally.
     */
    override fun onBackPressed(): Boolean {
        // A host gets the dialog only once isHostAndReadyStartLive2 holds; before that, back is
        // not consumed.
        if (loginUserViewModel.isHostIdentity2()) {
            if (loginUserViewModel.isHostAndReadyStartLive2()) {
                FinishDiscussLiveDialog.show(mFragmentManager, mCourseId, loginUserViewModel.isHostIdentity2()){
                    DiscussLiveActivity.printLog(mCourseId, "主持人退出直播间同时结束直播")
                    finish()
                }
                return true
            }
        } else {
            // A non-host gets the dialog only outside group discussion; in group discussion, back
            // passes through.
            if (!joinGroupDiscuss) {
                FinishDiscussLiveDialog.show(mFragmentManager, mCourseId, loginUserViewModel.isHostIdentity2()){
                    DiscussLiveActivity.printLog(mCourseId, "连麦者退出直播间同时结束连麦")
                    finish()
                }
                return true
            }
        }
        return false
    }

    /**
     * Both orientations refresh the service and relayout. Landscape also reconfigures the window,
     * which requires the context to be an AbsBaseActivity.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowUtil.setupLandscapeWindow(mContext as AbsBaseActivity)
            trtcRoomService?.refresh()
            updateLayout()
        } else {
            trtcRoomService?.refresh()
            updateLayout()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy, while the board and service
        // stay alive until onDetach.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Releasing here rather than in onDestroyView keeps the room alive across view recreation.
        resetState()
    }

    /**
     * 连接成功
     */
    override fun onEnterRoomSuccessCallBack() {
        super<TrtcLiveCallback>.onEnterRoomSuccessCallBack()
        hideLoadingProgress()
        // Setting roomState ends the wait loop in show().
        roomState = 1
        // Only an anchor outside group discussion gets a whiteboard and anchor status; joining a
        // group discussion marks the user as not an anchor.
        if (!joinGroupDiscuss) {
            initBoard()
            loginUserViewModel.setAnchor(true)
        } else {
            loginUserViewModel.setAnchor(false)
        }
        DiscussLiveActivity.printLog(msg = "主课堂Trtc房间进入成功")
    }

    override fun onUserAudioMuteStatus(isMute: Boolean) {
        roomListener?.onUserAudioMuteStatus(isMute)
    }

    override fun onTrtcErrorCallBack(primaryRoomType: Boolean, message: String?, errCode: Long) {
        super<TrtcLiveCallback>.onTrtcErrorCallBack(primaryRoomType, message, errCode)
        roomListener?.onTrtcErrorCallBack(primaryRoomType, message, errCode)
        // Errors are always forwarded, but the blocking dialog appears only for non-primary room
        // errors while the fragment is in the room. The dialog's button finishes the screen.
        if (isInRoom() && !primaryRoomType) {
            showErrorDialog("$message\n$errCode")
        }
    }

    fun isInRoom(): Boolean {
        // Requires both conditions: attached to an activity and entered successfully.
        return isAdded && roomState == 1
    }

    /**
     * 连接失败
     */
    override fun onEnterRoomFailCallBack(errcode: Long, message: String?) {
        super<TrtcLiveCallback>.onEnterRoomFailCallBack(errcode, message)
        hideLoadingProgress()
        // -1 also ends show()'s wait, after which isInRoom() stays false.
        roomState = -1
        roomListener?.onEnterRoomFailCallBack(errcode, message)
        DiscussLiveActivity.printLog(msg = "主课堂Trtc房间进入失败")
    }

    /**
     * True from the moment initBoard begins, not when the board finishes loading.
     */
    fun isWhiteboardOpened(): Boolean {
        return boardInitialized
    }

    fun isVideoOpened(): Boolean {
        // Both checks return false when no service is attached, since null is not equal to false.
        return trtcRoomService?.isVideoMuted() == false
    }

    fun isAudioOpened(): Boolean {
        return trtcRoomService?.isAudioMuted() == false
    }

    fun isScreenSharing(): Boolean {
        return loginUserViewModel.isCurrentUserShareUser()
    }

    /**
     * Reasons 1 and 2 show a warning toast, and any other reason exits silently. In every case the
     * user stops being an anchor and the event is forwarded.
     */
    override fun onExitRoomCallBack(reason: Int) {
        when (reason) {
            1 -> {
                ToastUtils.showLongWithStatus("你已被结束连麦", ToastUtils.ToastStatus.WARNING)
            }
            2 -> {
                ToastUtils.showLongWithStatus("讨论房间被解散", ToastUtils.ToastStatus.WARNING)
            }
        }
        loginUserViewModel.setAnchor(false)
        roomListener?.onExitRoomCallBack(reason)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The two lookups are independent, so the context may implement either callback, both or
        // neither.
        if (context is TrtcRoomCallback) {
            roomListener = context
        }
        anchorListener = context as? DiscussRoomCallback
        // Without a DiscussRoomCallback host there is no service, so entering, refreshing and
        // releasing the room all do nothing.
        trtcRoomService = anchorListener?.getMainRoomTRTCService()
    }

    fun showCourseware(data: CoursewareItemData?) {
        boardView?.playCourseware(data,)
    }

    fun stopPlayCourseware(type: Int) {
        // Only type 1 stops playback, and other types are ignored. The stop runs in a coroutine
        // tied to the fragment's lifecycle.
        if (type == 1) {
            lifecycleScope.launch {
                boardView?.stopPlayCourseware()
            }
        }
    }

    private var errorDialog: MaterialDialog? = null

    fun showErrorDialog(errorMsg: String) {
        // Only one error dialog is shown at a time. A new one is built when none exists or the
        // last one is closed, and a visible one just gets its text replaced.
        if (errorDialog == null || errorDialog?.isShowing == false) {
            errorDialog = MaterialDialog.Builder(mContext)
                .title("提示")
                .content(errorMsg)
                .negativeText("确定")
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .onAny { _, _ -> // 确定
                    finish()
                }.show()
        } else {
            errorDialog?.setContent(errorMsg)
        }
    }

    //直播开始提示
    fun showStartTip() {
        // Only the host sees the start tip.
        if (loginUserViewModel.isHostIdentity2()) DiscussLiveStartTipDialog.show(mFragmentManager, "直播已开始", "直播已开始， 请文明直播")
    }

    private fun updateLayout() {
    }

    override fun setUserAudioMute(userId: String, mute: Boolean) {
    }

    fun initBoard(){
        // The flag check comes before the binding check, so an attempt made after the view is gone
        // does not mark the board as initialized and can be retried.
        if (boardInitialized) return

        DiscussLiveActivity.printLog(msg = "主课堂开始初始化白板")
        if (binding == null) return
        showLoading(true, "正在初始化")
        // Set before the board's initBoard call, so repeat calls made during loading return early.
        boardInitialized = true
        // The room id string is parsed as an integer, and the callback hides the loading overlay
        // once the board reports back.
        binding?.boardView?.initBoard(
            roomId?.toInt() ?: 0,imRoomId!!
        ){
            hideLoadingProgress()
        }
    }

    /**
     * Undoes what attaching and room entry set up: anchor status, board, service and the three
     * flags, so a fresh attach can enter the room again.
     */
    fun resetState() {
        loginUserViewModel.setAnchor(false)
        boardView?.release()
        trtcRoomService?.release()
        // Nulled after release so no later call reaches the released instance.
        trtcRoomService = null
        boardInitialized = false
        dataRequested = false
        roomState = 0
    }

}
