package com.eltalix.yanxishe.modules.livediscuss

import android.content.pm.ActivityInfo
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.trtc.subcloud.DiscussRoomOperateListener
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.debug.klog.KLogger
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussLiveActivityBinding
import com.eltalix.yanxishe.modules.course.replay.screen.widget.BasePlayController
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.discussroom.dialog.LeaveDiscussRoomDialog
import com.eltalix.yanxishe.modules.discussroom.entity.DiscussRoomInfo
import com.eltalix.yanxishe.modules.discussroom.viewmodel.DiscussRoomViewModel
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CourseBasicObj
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CoursewareItemData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.LiveDetailNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.PresideLiveObjData
import com.eltalix.yanxishe.modules.livediscuss.service.DiscussLiveCallback
import com.eltalix.yanxishe.modules.livediscuss.service.DiscussRoomCallback
import com.eltalix.yanxishe.modules.livediscuss.service.TRTCDiscussRoomService
import com.eltalix.yanxishe.modules.livediscuss.service.TrtcRoomCallback
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.DiscussLiveViewModel
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.GroupDiscussStateViewModel
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.ImMessageViewModel
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LiveBgViewModel
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LoginUserDiscussLiveStatus
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LoginUserDiscussLiveViewModel
import com.eltalix.yanxishe.modules.share.entity.BaseShare
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic
import com.tencent.trtc.TRTCCloud
import extensions.isLandscape
import kotlinx.coroutines.launch
import share.ShareManager

/**
 * The live course page (/course/live): loads the course, joins its chat room, then shows the page
 * the course's state asks for, or puts a host or guest on stage.
 */
@Route(path = "/course/live")
class DiscussLiveActivity : AbsBaseActivity(), DiscussRoomCallback, DiscussLiveCallback, TrtcRoomCallback,
    DiscussRoomOperateListener, ImMessageViewModel.ImCmdListener {

    companion object {
        private const val TAG = "DiscussLive"

        fun log(courseId: String? = null, tag: String? = null, msg: String? = null, msgContent: String? = null, msgExtra: String? = null) =
            KLogger.logInfoTagged(tag ?: TAG, courseId, msg, msgContent, msgExtra)

        fun printLog(courseId: String? = null, msg: String?) = log(courseId, msg = msg)

        fun writeLog(title: String?, content: String?) = log(msgContent = title, msgExtra = content)

        fun reportLog(message: String?) = log(msg = message)

        fun logEvent(message: String?) = log(msg = message)

        fun logInfo(courseId: String?, msg: String?) = log(courseId, msg = msg)

        fun logError(courseId: String?, msg: String?, extra: String?) = KLogger.logErrorTagged(TAG, courseId, msg, extra)

        fun trackClick(clickText: String?) = log(tag = "click", msg = clickText)

        fun trackEvent(event: String?) = log(tag = "event", msg = event)
    }

    @Autowired(name = "course_id")
    @JvmField
    var mCourseId: String = ""

    lateinit var viewBinding: BigliveTrtcdiscussLiveActivityBinding

    private inline fun <reified VM : ViewModel> activityViewModel() = ViewModelLazy(VM::class,
        DiscussLiveActivityViewModelStore(this), DiscussLiveActivityViewModelFactory(this), DiscussLiveActivityViewModelExtras(null, this))

    val discussLiveViewModel: DiscussLiveViewModel by activityViewModel()
    val imMessageViewModel: ImMessageViewModel by activityViewModel()
    val loginUserViewModel: LoginUserDiscussLiveViewModel by activityViewModel()
    val loginUserViewModelExtra get() = loginUserViewModel
    val groupStateViewModel: GroupDiscussStateViewModel by activityViewModel()
    private val liveBgViewModel: LiveBgViewModel by activityViewModel()

    var loginUserStatus: LoginUserDiscussLiveStatus? = null
    var liveDetail: LiveDetailNetData? = null
    var anchorFragment: LiveAnchorFragment? = null
    var liveFragment: BaseLiveFragment? = null
    var chatFragment: DiscussChatFragment? = null
    private var mainRoomService: TRTCDiscussRoomService? = null
    private var inGroupRoom = false
    private var chatBound = false

    /**
     * In landscape a player fills the screen: back first returns to portrait.
     */
    val hasPlayPermission: Boolean get() = isLandscape()

    override fun setContentView() {
        viewBinding = BigliveTrtcdiscussLiveActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
        setSwipeBackEnable(false)
        viewBinding.bgImage.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            liveBgViewModel.loadBgBitmap(view.width, view.height, this)
        }
    }

    override fun initView() {
        chatFragment = supportFragmentManager.findFragmentById(R.id.discussChatFragment) as? DiscussChatFragment
        groupRoomViewModel.roomLiveData.observe(this) { onGroupRoomLoaded(it as? ResultState<*>) }
        imMessageViewModel.setCmdListener(this)
        lifecycleScope.launch {
            launch { bindLiveDetail() }
            launch { bindJoinRoom() }
            launch { bindLoginUserStatus() }
            launch { bindOnlineUserNum() }
            launch { BindDataCollector(this@DiscussLiveActivity).run() }
            launch { liveBgViewModel.bgBitmap.collect(BitmapCollector(this@DiscussLiveActivity)) }
        }
    }

    override fun initData(savedInstanceState: android.os.Bundle?) {
        super.initData(savedInstanceState)
        refreshLiveDetail()
    }

    override fun bindListener() {
        onBackPressedDispatcher.addCallback(HandleBackCallback(this))
        viewBinding.ivClose.setOnClickListener { handleBack() }
        viewBinding.ivShare.setOnClickListener { onShare() }
        viewBinding.tvTitle.setOnClickListener {
            liveDetail?.course_basic_obj?.let {
                TrTcDiscussLiveDetailsFragment.show(supportFragmentManager, it.title, it.introduce)
            }
        }
    }

    fun refreshLiveDetail() {
        discussLiveViewModel.loadLiveDetail(mCourseId)
    }

    /**
     * The chat room is joined once; each later detail only re-runs the state control.
     */
    fun onLiveDetailLoaded(data: LiveDetailNetData?) {
        liveDetail = data
        viewBinding.tvTitle.text = data?.course_basic_obj?.title
        loginUserViewModel.initByLiveDetail(data)
        groupStateViewModel.updateCourseId(data)
        if (chatBound) {
            handleStateControl()
            return
        }
        chatBound = true
        showLoading()
        chatFragment?.bindSource(mCourseId, data?.course_basic_obj?.chatroom_id)
    }

    /**
     * Those the server puts on stage (hosts, guests, approved applicants: the ones given the stage's
     * details) go on it while the course is live; everyone else watches.
     */
    fun handleStateControl() {
        val detail = liveDetail
        val onStage = detail?.preside_live_detail_obj != null
        if (onStage && detail?.course_basic_obj?.state_control == CourseBasicObj.LIVE_STATUS_LIVING) {
            showLoading()
            lifecycleScope.launch { StartDiscussLiveTask(this@DiscussLiveActivity, false, null).run() }
        } else {
            handleAudienceState()
        }
    }

    /**
     * Before the start the reserve page, while live the stream, once ended the end page, and in
     * any other state the course's recorded video.
     */
    fun handleAudienceState() {
        val fragment: Fragment = when (liveDetail?.course_basic_obj?.state_control) {
            CourseBasicObj.LIVE_STATUS_ADVANCE -> LiveOrderFragment()
            CourseBasicObj.LIVE_STATUS_LIVING -> LiveFragment()
            CourseBasicObj.LIVE_STATUS_END -> TrTcDiscussLiveEndFragment()
            else -> VideoFragment()
        }
        val current = supportFragmentManager.findFragmentById(R.id.layout_live)
        if (current != null && current.javaClass == fragment.javaClass) return
        liveFragment = fragment as? BaseLiveFragment
        supportFragmentManager.beginTransaction().replace(R.id.layout_live, fragment).commitAllowingStateLoss()
    }

    fun handleBack() {
        if (anchorFragment?.onBackPressed() == true) return
        if (inGroupRoom) {
            LeaveDiscussRoomDialog.show(supportFragmentManager, groupRoomId, this)
            return
        }
        finish()
    }

    fun relaseTrtc() {
        anchorFragment?.let {
            it.resetState()
            supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        anchorFragment = null
    }

    private var groupRoomId: String? = null
    private val groupRoomViewModel: DiscussRoomViewModel by activityViewModel()

    /**
     * The group room's details (getRoomInfo) name its TRTC room, which is entered as the main room
     * is, in discussion mode.
     */
    override fun onJoinGroupDiscussRoom(groupId: String, roomId: String?) {
        if (liveDetail == null) return
        groupRoomId = groupId
        showLoading()
        groupRoomViewModel.loadRoom(groupId, roomId, ArrayList(), null)
    }

    private fun onGroupRoomLoaded(state: ResultState<*>?) {
        val detail = liveDetail ?: return
        val room = (state as? ResultState.Success<*>)?.data as? DiscussRoomInfo
        if (room == null) {
            hideLoadingProgress()
            groupRoomId = null
            return
        }
        val preside = detail.preside_live_detail_obj ?: PresideLiveObjData()
        liveDetail = detail.copy(preside_live_detail_obj = preside.copy(room_id = room.trtc_room_id))
        lifecycleScope.launch {
            StartDiscussLiveTask(this@DiscussLiveActivity, true) { joined ->
                inGroupRoom = joined
                liveDetail = detail
                if (joined && room.isMute != isMuteAudio()) onMuteAudio()
            }.run()
        }
    }

    override fun onReturnToMainRoom() {
        inGroupRoom = false
        groupRoomId = null
        relaseTrtc()
        refreshLiveDetail()
    }

    override fun getMainRoomTRTCService(): TRTCDiscussRoomService? {
        return mainRoomService ?: TRTCDiscussRoomService().also { mainRoomService = it }
    }

    override fun createSubCloud(): TRTCCloud? = getMainRoomTRTCService()?.getSubCloud()

    override fun onBackMainRoom() = onReturnToMainRoom()

    override fun onRecvCmdMsg(message: EltaLixMessageBasic<*>?) {
        discussLiveViewModel.onMessage(message)
        loginUserViewModel.onIMRecvCmdMsg(message)
    }

    override fun onShare() {
        if (isLandscape()) {
            BasePlayController.setActivityOrientation(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        liveDetail?.share_info_obj?.let { share ->
            ShareManager.getInstance().share(this, BaseShare(share.share_h5_url, share.sub_title, share.title, share.thumbnail), null)
        }
    }

    override fun onStartDiscussLive(onDone: ((Boolean) -> Unit)?) {
        showLoading()
        lifecycleScope.launch { StartDiscussLiveTask(this@DiscussLiveActivity, false, onDone).run() }
    }

    override fun onExitTrtcRoom() {
        inGroupRoom = false
        groupRoomId = null
        relaseTrtc()
        handleAudienceState()
    }

    override fun onCloseTrTcDiscussManagerPage() {
        TrtcDiscussManagerTabsFragment.removeManagerFragment(supportFragmentManager)
    }

    override fun onOpenLiveManage() {
        TrtcDiscussManagerTabsFragment.showManagerFragment(supportFragmentManager, mCourseId)
    }

    /** In a group room the room is told too (its audio status). */
    override fun onMuteAudio(): Boolean = (mainRoomService?.toggleAudioMuted() ?: false).also {
        if (inGroupRoom) groupRoomViewModel.setMute(it)
    }

    override fun onLiveStartCallBack(layoutTime: Long) {
        anchorFragment?.showStartTip()
    }

    override fun onMuteVideo(): Boolean = mainRoomService?.toggleLocalVideo() ?: false

    override fun isMuteAudio(): Boolean = mainRoomService?.isAudioMuted() ?: false

    override fun isMuteVideo(): Boolean = mainRoomService?.isVideoMuted() ?: false

    override fun onPlayCourseware(item: CoursewareItemData) {
        anchorFragment?.showCourseware(item)
    }

    override fun onStopPlayCourseware(id: Int) {
        anchorFragment?.stopPlayCourseware(id)
    }

    override fun onExitRoomCallBack(reason: Int) {
        onExitTrtcRoom()
    }

    override fun onDestroy() {
        relaseTrtc()
        mainRoomService?.release()
        imMessageViewModel.release()
        super.onDestroy()
    }
}
