/*
 * Hosts a Tencent interactive whiteboard and relays its sync data through an IM group. initBoard
 * builds the controller and registers BoardEventCallback and BoardMsgListener. Controller events
 * call back into the view to attach the render view, send sync data as custom group messages, and
 * refresh the PPT controls. Incoming custom messages from the matching group are fed back to the
 * controller through addSyncData. mediaFileFlag and the view model's sharing state decide whether
 * page controls and the floating menu show and whether touches reach the board. release must run
 * to uninit the controller, remove the IM listener and close the dispatcher.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.eltalix.debug.klog.KLogger
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.ViewTeduBoardViewBinding
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CoursewareItemData
import com.eltalix.yanxishe.modules.livediscuss.service.BoardEventLogger
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LoginUserDiscussLiveViewModel
import util.ContextUtils
import app.account.impl.AccountManager
import app.chat.session.ImAccountManager
import app.chat.session.TimSigCache
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.teduboard.TEduBoardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.concurrent.Executors

/**
 * 腾讯白板自定义View
 */
class TEduBoardView : FrameLayout {
    private lateinit var mContext: Context

    /**
     * Room number passed to the controller's init and included in every reported event; it stays 0
     * until initBoard runs.
     */
    private var boardRoomId: Int = 0
    private lateinit var viewBinding: ViewTeduBoardViewBinding
    private var boardController: TEduBoardController? = null
    /**
     * Single-thread dispatcher that changeBoardUi uses for getFileInfo. It is closed in release
     * and never recreated.
     */
    val coroutineDispatcher: ExecutorCoroutineDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    private var boardEventListener: BoardEventLogger? = null
    private var viewModel: LoginUserDiscussLiveViewModel? = null
    /**
     * Set by initBoard and invoked with true once the controller reports onTEBInit.
     */
    var initTEduBoardCallBack: ((isSuccess: Boolean) -> Unit)? = null
    //当前课件页面类型，用于判断是否是图片
    private var mediaFileFlag: Int = 0
    /**
     * IM group ID. It is the target group for outgoing sync messages and the filter for incoming
     * ones.
     */
    private var imRoomId: String? = null
    /**
     * Kept so release can unregister the same instance from V2TIMManager.
     */
    private var msgListener: BoardMsgListener? = null
    //浮动按钮视图
    private var floatMenuView: View? = null
    //用户状态监听任务
    private var userStatusJob: Job? = null

    /**
     * Every constructor ends in initView, so the binding and the view model exist whichever
     * inflation path is used.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * 白板初始化完成回调
     */
    private fun onBoardInitialized() {
        // Attaches the controller's render view to boardContainer at full size before the init
        // callback fires, so callers see a visible board once they are told it succeeded.
        boardController?.let {
            it.addBoardViewToContainer(
                viewBinding.boardContainer,
                it.boardRenderView,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        reportEvent("onTEBInitSucess", "白板初始化成功")
        initTEduBoardCallBack?.invoke(true)
        //白板初始化成功后，打开视频同步功能，用于同步视频
        boardController?.setSyncVideoStatusEnable(true, false)
    }


    /**
     * 收到自定义消息回调方法，被包装后回调
     *
     * @param msgID  消息 ID
     * @param groupID  群组 ID
     * @param sender  发送者
     * @param customData  消息内容
     */
    private fun handleGroupCustomMessage(
        msgID: String,
        groupID: String,
        sender: V2TIMGroupMemberInfo,
        customData: ByteArray
    ) {
        // Messages from any other group are dropped. Before initBoard, imRoomId is null, so every
        // message is ignored.
        if (groupID != imRoomId) {
            return
        }
        // Kotlin's String(ByteArray) decodes as UTF-8, which matches toByteArray in
        // sendBoardSyncMessage.
        val data = String(customData)
        KLogger.logDebugText("onRecvGroupCustomMessage-->" + data)
        addSyncData(data)
    }


    /**
     * The listener holds only a weak reference, so registering it with the IM manager does not
     * keep the view alive. Once the view is collected, messages are silently dropped.
     */
    class BoardMsgListener(boardView: TEduBoardView) : V2TIMSimpleMsgListener() {
        private val boardViewRef = WeakReference(boardView)
        val boardView: TEduBoardView?
            get() = boardViewRef.get()

        override fun onRecvGroupCustomMessage(
            msgID: String,
            groupID: String,
            sender: V2TIMGroupMemberInfo,
            customData: ByteArray
        ) {
            super.onRecvGroupCustomMessage(msgID, groupID, sender, customData)

            boardView?.let { view ->
                view.handleGroupCustomMessage(msgID, groupID, sender, customData)
            }
        }

    }


    /**
     * 白板初始化及状态信息、操作监听
     */
    class BoardEventCallback(boardView: TEduBoardView) : BoardEventLogger() {
        /**
         * A weak reference, for the same reason as in BoardMsgListener. Every callback becomes a
         * no-op after the view is collected.
         */
        private val boardViewRef = WeakReference(boardView)
        val boardView: TEduBoardView?
            get() = boardViewRef.get()

        /**
         * Adding, going to and switching boards all end in changeBoardUi, so the page indicator
         * and control visibility follow whatever the board now shows.
         */
        override fun onTEBAddBoard(boardIdList: MutableList<String>?, fileId: String?) {
            super.onTEBAddBoard(boardIdList, fileId)
            boardView?.changeBoardUi(fileId)
        }

        override fun onTEBGotoBoard(currentBoardId: String?, boardId: String?, filedId: String?) {
            super.onTEBGotoBoard(currentBoardId, boardId, filedId)
            boardView?.changeBoardUi(boardId)
        }

        override fun onTEBHistroyDataSyncCompleted() {
            super.onTEBHistroyDataSyncCompleted()
        }

        /**
         * This is the only path to onBoardInitialized, so the render view is attached only after
         * the controller finishes init.
         */
        override fun onTEBInit() {
            super.onTEBInit()
            boardView?.onBoardInitialized()
        }

        override fun onTEBSwitchFile(fileId: String?) {
            super.onTEBSwitchFile(fileId)
            boardView?.changeBoardUi(fileId)
        }

        /**
         * 白板的同步数据回调，白板有变化时通过IM及时同步
         */
        override fun onTEBSyncData(syncData: String) {
            // Each local board change is pushed to the IM group so the other members can replay it
            // through their own addSyncData.
            super.onTEBSyncData(syncData)
            KLogger.logDebugTagged("onTEBSyncData", syncData)
            boardView?.sendBoardSyncMessage(syncData)
        }
    }

    /**
     * IM消息发送成功失败回调，用于记录同步结果
     */
    val IMSendCallback: V2TIMSendCallback<V2TIMMessage> = object : V2TIMSendCallback<V2TIMMessage> {
        override fun onProgress(progress: Int) {

        }

        // A successful send is only logged.
        override fun onSuccess(msg: V2TIMMessage?) {
            KLogger.logDebugText("[sendGroupMessage] 发送群消息成功")
        }

        // A failed send is logged and reported with both room IDs. It is not retried, so that
        // piece of sync data is lost for the other members.
        override fun onError(code: Int, desc: String) {
            KLogger.logDebugText("[sendGroupMessage] 发送群 ID${imRoomId}消息失败 原因：$desc" + " 错误码:$code")
            reportEvent(
                "sendGroupMessage", "发送群 ID${imRoomId}消息失败 原因：$desc" + " 错误码:$code\""
            )
        }

    }


    /**
     * 上报事件给后台打印日志
     *
     *     @param action 埋点的方法名
     *     @param event 日志参数
     */
    private fun reportEvent(action: String, event: String) {
        // The context string carries both room IDs. For example, before initBoard it reads
        // IMroomid=null,boardRoomid=0.
        val format = String.format("IMroomid=%s,boardRoomid=%s", imRoomId, boardRoomId)

        KLogger.logErrorWithInfo(
            "300001", format, action, event
        )
    }

    /**
     * 发送同步消息
     */
    private fun sendBoardSyncMessage(syncData: String) {
        // The sync payload is the message data, "onTEBSyncData" the description, and the extension
        // tag marks it as whiteboard data.
        val message = V2TIMManager.getMessageManager().createCustomMessage(
            syncData.toByteArray(), "onTEBSyncData", "TXWhiteBoardExt".toByteArray()
        )

        val pushInfo = V2TIMOfflinePushInfo()
        pushInfo.ext = "TXWhiteBoardExt".toByteArray()

        // A null receiver with imRoomId as the group ID sends a group message. onlineUserOnly is
        // false and push info is attached, so the message is stored rather than dropped for
        // offline members.
        V2TIMManager.getMessageManager().sendMessage(
            message,
            null,
            imRoomId,
            V2TIMMessage.V2TIM_PRIORITY_NORMAL,
            false,
            pushInfo,
            IMSendCallback
        )
    }

    /**
     * File types 2 and 3 count as media. For example, fileType 2 gives mediaFileFlag 1, while type
     * 1 gives 0.
     */
    private fun isMediaFileType(fileType: Int): Boolean = fileType == 2 || fileType == 3


    /**
     * 根据当前页面类型，判断是否能够控制
     */
    private fun refreshBoardVisibility() {
        // Defaults to true when there is no view model.
        val canControl = hasControlPermission()
        val modifier = "canControlBoard-->" + canControl + "-->" + mediaFileFlag
        KLogger.logDebugTagged("TEduBoardViewExt", modifier)

        // Page controls appear only for a media file when the user can control it. The floating
        // menu then also follows this view's own visibility.
        if (mediaFileFlag == 1) {
            if (canControl) {
                viewBinding.pptControlLayout.visibility = View.VISIBLE
                floatMenuView?.visibility = if (visibility != VISIBLE) View.GONE else View.VISIBLE
            } else {
                // INVISIBLE keeps the control row's layout space, while the floating menu is
                // removed with GONE.
                viewBinding.pptControlLayout.visibility = View.INVISIBLE
                floatMenuView?.visibility = View.GONE
            }
        } else {
            viewBinding.pptControlLayout.visibility = View.INVISIBLE
            floatMenuView?.visibility = View.GONE
        }
    }

    /**
     * 刷新白板控制UI
     */
    private fun refreshBoardUi() {
        refreshBoardVisibility()
    }

    /**
     * 添加同步数据
     */
    private fun addSyncData(data: String) {
        boardController?.addSyncData(data)
    }

    /**
     * 获取课件ID，并发起改变课件操作
     * @fileId 课件Id
     */
    fun changeBoardUi(fileId: String?) {
        // Does nothing when the view has no lifecycle owner, for example before it is attached to
        // a window.
        getLifecycleScope()?.launch {
            // getFileInfo and the flag update run on the single-thread dispatcher. The code after
            // withContext resumes on the lifecycle scope's main dispatcher, so views are touched
            // on the UI thread.
            val fileInfo = withContext(coroutineDispatcher) {
                val fl = boardController?.getFileInfo(fileId)
                updateMediaFlag(fl)
                fl
            }

            // Reads the flag only after withContext returns, so it sees the value computed for
            // this fileId.
            if (mediaFileFlag == 1) {
                updatePageIndicator(fileInfo)
            }

            refreshBoardVisibility()
        }
    }

    private suspend fun updateMediaFlag(fileInfo: TEduBoardController.TEduBoardFileInfo?) {
        // A null fileInfo, from an unknown ID or a missing controller, yields 0, which hides the
        // page controls.
        mediaFileFlag = if (fileInfo != null && isMediaFileType(fileInfo.fileType)) 1 else 0
    }

    private fun updatePageIndicator(fileInfo: TEduBoardController.TEduBoardFileInfo?) {
        fileInfo?.let {
            // pageIndex is zero-based. For example, pageIndex 0 with pageCount 12 shows "1/12".
            viewBinding.pptIndexView.text = (it.pageIndex + 1).toString() + "/" + it.pageCount
        }
    }

    private fun hasControlPermission(): Boolean {
        // With no view model, the user is treated as having control, so touches pass through and
        // controls can show.
        return viewModel?.isCurrentUserSharing() ?: true
    }

    /**
     * 初始化当前View
     */
    private fun initView(context: Context) {
        mContext = context
        viewBinding = ViewTeduBoardViewBinding.inflate(LayoutInflater.from(context), this, true)

        // The context must resolve to a FragmentActivity. The view model is activity-scoped and is
        // shared with other users of that activity.
        viewModel = ViewModelProvider(
            ContextUtils.getActivity(context) as FragmentActivity
        ).get(
            LoginUserDiscussLiveViewModel::class.java
        )
        viewBinding.refreshView.setOnClickListener {
            boardController?.syncAndReload()
        }
        // Returning true intercepts the touch, so a user who is not sharing cannot draw or turn
        // pages on the board.
        viewBinding.boardContainer.interceptTouchEventListener = setInterceptTouchEventListener@{
            return@setInterceptTouchEventListener !hasControlPermission()
        }
        // The floating menu is looked up in the activity's layout, not inside this view, so it
        // must already be inflated when this view is created.
        bindFloatMenuButtons()
    }

    fun getLifecycleScope(): CoroutineScope? {
        return findViewTreeLifecycleOwner()?.lifecycleScope
    }

    /**
     * 播放课件
     * @coursewareItemData 需要播放的课程数据
     */
    fun playCourseware(coursewareItemData: CoursewareItemData?) {
        // A null item is ignored before the sharer is changed.
        if (null == coursewareItemData) {
            return
        }
        // Marks the current user as the sharer before playback starts, which also changes
        // hasControlPermission.
        viewModel?.setCurrentShareUserId(AccountManager.getInstance().userId)
        this@TEduBoardView.getLifecycleScope()?.launch {

            // Clears the previously loaded files before adding the new one, so only one courseware
            // is loaded at a time.
            stopPlayCourseware()

            coursewareItemData.courseware_basic_obj?.let {
                // Only courseware type 1 plays. Any other type leaves the board cleared and empty.
                when (it.courseware_type) {
                    1 -> {//普通ppt课件
                        playPptFile(coursewareItemData)
                    }
                }
            }
        }
    }

    /**
     * 播放课件
     * @coursewareItemData 需要播放的课程数据
     */
    fun playPptFile(coursewareItemData: CoursewareItemData?) {
        // Silently does nothing when the basic object or the whiteboard object is null.
        coursewareItemData?.courseware_basic_obj?.let { coursewareInfo ->
            coursewareInfo.whiteboard_obj?.let { whiteboardInfo ->
                val tEduBoardInitParam = TEduBoardController.TEduBoardTranscodeFileResult(
                    coursewareInfo.courseware_name,
                    whiteboardInfo.result_url,
                    whiteboardInfo.pages,
                    whiteboardInfo.resolution
                )
                /**
                 * 向白板中添加h5课件，并自动显示
                 * @param initparam 课件的url信息
                 * @param bShow true：添加后自动显示文件页面（默认）false：添加后不进行显示操作
                 * @return 白板课件的唯一标识
                 * @see TEduBoardController
                 */
                val fileId: String? = boardController?.addTranscodeFile(tEduBoardInitParam, true)
                // When addTranscodeFile returns an ID, the file is also switched to explicitly.
                fileId?.let {
                    boardController?.switchFile(it)
                }
                // The playback is reported even when no file ID came back.
                reportEvent("playPpt", "播放ppt课件" + whiteboardInfo.result_url)
            }
        }
    }


    /**
     * 停止播放课件
     */
    suspend fun stopPlayCourseware() {
        // The deletion loop runs on the main thread. The "#DEFAULT" file is emptied board by board
        // instead of being deleted, while every other file is deleted whole.
        withContext(Dispatchers.Main) {
            boardController?.fileInfoList?.let { fileInfoList ->
                for (i in fileInfoList) {
                    if ("#DEFAULT" == i.fileId) {
                        i.boardInfoList?.forEach { boardInfo ->
                            boardController?.deleteBoard(boardInfo.boardId)
                        }
                    } else {
                        boardController?.deleteFile(i.fileId)
                    }
                }
            }

        }
        // Runs in the caller's context after the main-thread block. It clears the board and turns
        // video sync off, which onBoardInitialized turns back on.
        boardController?.clear(false)
        reportEvent("stopPlayCourseware", "停止播放课件")
        boardController?.setSyncVideoStatusEnable(false, false)
    }

    /**
     * 释放资源
     */
    fun release() {
        // The callback is removed before uninit, so no further events reach this view during
        // teardown.
        boardController?.let { controller ->
            boardEventListener?.let {
                controller.removeCallback(it)
            }
            controller.uninit()
        }
        boardController = null
        // Removes the exact listener instance that initBoard registered.
        msgListener?.let {
            V2TIMManager.getInstance().removeSimpleMsgListener(msgListener)
        }
        msgListener = null
        // Later calls to changeBoardUi still dispatch to this closed dispatcher.
        coroutineDispatcher.close()
        // Hides the activity-level floating menu, which this view does not own and would otherwise
        // stay visible.
        floatMenuView?.visibility = View.GONE
    }

    @SuppressLint("CheckResult")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancels any earlier collector, so repeated attaches do not stack several collectors on
        // userStatusFlow.
        userStatusJob?.cancel()
        userStatusJob = getLifecycleScope()?.launch {
            // The async block is a child of the launched job, so cancelling userStatusJob in
            // onDetachedFromWindow also stops the collection.
            async {
                viewModel?.userStatusFlow?.collect {

                    refreshBoardUi()

                    // Each status change re-checks the sharer. A user who is no longer sharing
                    // stops syncing video status.
                    if (viewModel?.isCurrentUserShareUser() == false) {
                        boardController?.setSyncVideoStatusEnable(false, false)
                    }
                }
            }

        }
    }

    /**
     * Stops reacting to user status while the view is off-screen. onAttachedToWindow starts a
     * fresh collector.
     */
    override fun onDetachedFromWindow() {
        userStatusJob?.cancel()
        userStatusJob = null
        super.onDetachedFromWindow()
    }

    /**
     * 重写方法，view隐藏时停止播放
     */
    override fun setVisibility(visibility: Int) {
        // Stops playback on any change to a non-VISIBLE value. For example, VISIBLE→GONE and
        // GONE→INVISIBLE both stop it, but GONE→GONE does not.
        if (this@TEduBoardView.visibility != visibility) {
            if (visibility != VISIBLE) {
                getLifecycleScope()?.launch {
                    stopPlayCourseware()
                }
            }
        }
        super.setVisibility(visibility)
        // Runs after super, so the own-visibility check in refreshBoardVisibility sees the new
        // value when the view becomes visible.
        if (visibility != VISIBLE) {
            floatMenuView?.visibility = View.GONE
        } else {
            refreshBoardVisibility()
        }
    }

    /**
     * 初始化白板
     */
    fun initBoard(boardRoomId: Int, imRoomId: String, initCallback: ((isSuccess: Boolean) -> Unit)?) {
        // The IDs are stored before the controller exists, so the events and messages it triggers
        // during init already have them.
        this.imRoomId = imRoomId
        this@TEduBoardView.boardRoomId = boardRoomId
        this.initTEduBoardCallBack = initCallback
        // 设置白板授权参数
        val authParam = TEduBoardController.TEduBoardAuthParam(
            TimSigCache.getSdkAppId(),
            AccountManager.getInstance().userId,
            ImAccountManager.getInstance().userSig
        )
        // 设置白板初始化参数
        val boardInitParam = TEduBoardController.TEduBoardInitParam()
        boardInitParam.ratio = "16:9"
        boardInitParam.boardContentFitMode = 0
        val mouseToolBehavior = TEduBoardController.MouseToolBehavior()
        // Mouse-tool behaviour is enabled only for H5 PPT files.
        mouseToolBehavior.whiteBoard = false
        mouseToolBehavior.h5PPT = true
        mouseToolBehavior.imgPPT = false
        mouseToolBehavior.imgFile = false
        boardInitParam.mouseToolBehavior = mouseToolBehavior
        boardInitParam.drawEnable = true
        boardInitParam.progressEnable = true
        boardInitParam.toolType = 0
        // TIM sync is off, so sync data moves only through onTEBSyncData, sendBoardSyncMessage and
        // addSyncData in this view.
        boardInitParam.timSync = false
        boardController = TEduBoardController(mContext)
        boardController?.setBoardContentFitMode(1)
        // The callback is registered before init, so onTEBInit cannot be missed.
        boardEventListener = BoardEventCallback(this)
        boardController?.addCallback(boardEventListener)
        boardController?.init(authParam, boardRoomId, boardInitParam)
        msgListener = BoardMsgListener(this)
        V2TIMManager.getInstance().addSimpleMsgListener(msgListener)
    }

    private fun bindFloatMenuButtons() {
        // Resolves only when the context is the Activity itself. For any wrapper context,
        // floatMenuView stays null and the menu buttons are not bound.
        floatMenuView = (context as? Activity)?.findViewById(R.id.floatMenu_view_root)
        floatMenuView?.let { root ->
            root.findViewById<TextView>(R.id.floatMenu_tv_last_page)?.setOnClickListener {
                boardController?.prevStep()
            }
            root.findViewById<TextView>(R.id.floatMenu_tv_next_page)?.setOnClickListener {
                boardController?.nextStep()
            }
        }
    }

    companion object {
        /**
         * Returns the scale for each count of available anchor videos. For example, 1 gives
         * 0.92727274f, and any value above 2 gives the same as 3.
         */
        fun getFullScale(anchorVideoAvailableSize: Int): Float = when (anchorVideoAvailableSize) {
            0 -> 1f
            1 -> 0.92727274f
            2 -> 0.7909091f
            else -> 0.6545454f
        }

        /**
         * 0 gives 1f, 1 gives 0.2f, and any larger count gives 0.15384616f.
         */
        fun getThumbnailScale(anchorVideoAvailableSize: Int): Float = when (anchorVideoAvailableSize) {
            0 -> 1f
            1 -> 0.2f
            else -> 0.15384616f
        }

        /**
         * Every nonzero count gives the same 0.74667f.
         */
        fun getCompactScale(anchorVideoAvailableSize: Int): Float = when (anchorVideoAvailableSize) {
            0 -> 1f
            else -> 0.74667f
        }
    }

}
