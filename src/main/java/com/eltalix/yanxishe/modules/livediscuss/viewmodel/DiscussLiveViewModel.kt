/*
 * Backs a live Q&A discussion room by calling LiveDiscussApi and publishing results as read-only
 * StateFlows. Some calls only fill a flow, while the one-shot actions are suspend functions that
 * return the result or a success Boolean. Shared state links the methods: loadLiveDetail stores
 * courseId and caches liveDetail, which onMessage and setUserAudiovideo later read.
 * updateConnMikeStatus fills connMikeStatusMap, which countPendingApplicants then reads. Until
 * loadLiveDetail has run, courseId is null, so IM messages trigger no reloads.
 */
package com.eltalix.yanxishe.modules.livediscuss.viewmodel

import app.account.impl.AccountManager
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import live.discuss.api.LiveDiscussApi
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.debug.klog.KLogger
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.connect.callApi
import com.eltalix.yanxishe.modules.livediscuss.DiscussLiveActivity
import com.eltalix.yanxishe.modules.livediscuss.entity.net.ApplyConnMikeListNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CoursewareListNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.InConnMikeListNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.LiveDetailNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.post.ApplyConnMikePost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.ChangeUserIdentityPost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.CloseCoursePost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.FinishConnMikePost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.PassApplyConnMikePost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.PlayCoursewarePost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.PresideLiveStatusPost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.SetUserAudiovideoPost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.ShareCoursewarePost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.StopPlayCoursewarePost
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol
import com.eltalix.yanxishe.viewmodel.LoginUserInfoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import util.DelayUtils

/**
 * 问答直播间数据处理ViewModel
 * 提供状态流和异步接口
 * 处理消息监听逻辑
 * 部分异步接口根据type值如变更流状态
 */
class DiscussLiveViewModel : ViewModel() {
    /**
     * Created lazily on first access through ApiProvider(), then reused for every request in this
     * ViewModel.
     */
    internal val mApi: LiveDiscussApi by lazy { ApiProvider() }

    // 当前直播课程ID
    private var courseId: String? = null

    // 直播详情
    private var liveDetail: LiveDetailNetData? = null

    // 课件列表状态
    private val coursewareListState = MutableStateFlow<ResultState<CoursewareListNetData>>(ResultState.Idle)
    /**
     * Only loadCoursewareAndH5File writes this, setting Loading first and then the courseware list
     * result.
     */
    val coursewareListFlow = coursewareListState.asStateFlow()

    // H5课件列表状态
    private val h5FileState = MutableStateFlow<ResultState<CoursewareListNetData>>(ResultState.Idle)
    /**
     * Never set to Loading, and updated together with the courseware list only after both requests
     * finish.
     */
    val h5FileFlow = h5FileState.asStateFlow()

    // 申请连麦结果状态
    private val connMikeResultState = MutableStateFlow<ResultState<EmptNetData>>(ResultState.Idle)
    /**
     * Written only by applyConnMike, which passes the apply type as the request code.
     */
    val connMikeResultFlow = connMikeResultState.asStateFlow()

    // 已经连麦用户状态
    private val inConnMikeState = MutableStateFlow(InConnMikeListNetData())
    /**
     * Holds plain data rather than a ResultState and starts as an empty InConnMikeListNetData, so
     * failed loads leave the previous list in place.
     */
    val inConnMikeFlow = inConnMikeState.asStateFlow()

    // 已操作用户状态
    private var connMikeStatusMap: HashMap<String, Int> = HashMap()

    // 申请连麦列表状态
    private val applyConnMikeListState = MutableStateFlow<ResultState<ApplyConnMikeListNetData>>(ResultState.Idle)
    /**
     * Refilled on demand and also whenever an apply conn-mike IM message arrives.
     */
    val applyConnMikeListFlow = applyConnMikeListState.asStateFlow()

    // 直播详情状态
    private val liveDetailState = MutableStateFlow<ResultState<LiveDetailNetData>>(ResultState.Idle)
    /**
     * Emits Loading, then either a user-detail Failure or the live detail response.
     */
    val liveDetailFlow = liveDetailState.asStateFlow()

    /**
     * 加载申请连麦列表
     */
    fun loadApplyConnMikeList(courseId:String) {
        // Request execution and emission into applyConnMikeListState are handed to callApi, with
        // requestCode 0 and the error-toast flag.
        callApi(requestCode = 0, showErrorToast = true, stateFlow = applyConnMikeListState) {
            mApi.loadApplyConnMikeList(courseId = courseId)
        }
    }

    /**
     * 加载保存课件以及H5课件信息
     */
    fun loadCoursewareAndH5File(courseId: String, loadSuccess: (() -> Unit)?) {
        // Emitted before launching, so collectors see Loading immediately; tryEmit on a
        // MutableStateFlow does not fail.
        coursewareListState.tryEmit(ResultState.Loading)
        viewModelScope.launch {
            // Both requests run concurrently, so the total wait is roughly the slower of the two
            // rather than their sum.
            val pptDataSyn = async { apiCall(showGlobalLoading = false) { mApi.loadCoursewareList(courseId) } }
            val videoDataSyn = async { apiCall(showGlobalLoading = false) { mApi.loadH5FileList(courseId) } }
            val pptResult = pptDataSyn.await()
            val videoResult = videoDataSyn.await()
            // Both results are published only after both calls complete, whether they succeeded or
            // failed.
            coursewareListState.tryEmit(pptResult)
            h5FileState.tryEmit(videoResult)
            // Called after both emissions even when one or both requests failed.
            loadSuccess?.invoke()
        }
    }

    /**
     * 加载已经连麦用户信息
     */
    fun loadInConnMikeList(courseId: String) {
        viewModelScope.launch {
            // Non-Success results are dropped, so the flow keeps its last list.
            val response = apiCall(showGlobalLoading = true) { mApi.loadInConnMikeList(courseId) }
            if (response is ResultState.Success) {
                // Null data becomes an empty object, which clears the displayed list.
                val inConnMikeListNetData = response.data ?: InConnMikeListNetData()
                inConnMikeState.emit(inConnMikeListNetData)
            }
        }
    }

    /**
     * 加载直播详情
     * 1. 登陆之后再调取直播详情
     * 2. 如果传入有延迟时间,需实现延迟获取
     */
    fun loadLiveDetail(courseId: String, delay: Long = 0) {
        // Stored before the coroutine starts, so onMessage can use it at once, even if the detail
        // load later fails.
        this.courseId = courseId
        viewModelScope.launch {
            liveDetailState.emit(ResultState.Loading)

            // 延迟获取直播详情
            if (delay > 0) {
                // Postpones the fetch, for example when reloading after a live-start message.
                withContext(Dispatchers.IO) { delay(delay) }
            }

            // 如果用户信息尚未加载，则需要加载用户信息
            if (TextUtils.isEmpty(AccountManager.getInstance().userId)) {
                val userFailure = LoginUserInfoViewModel.getViewModel().loadUserDetailScope()
                if (userFailure is ResultState.Failure) {
                    // The user-load failure goes into the detail flow, and the detail request is
                    // skipped.
                    liveDetailState.emit(userFailure)
                    return@launch
                }
            }

            val response = apiCall(showGlobalLoading = false) { mApi.loadLiveDetail(courseId) }
            if (response is ResultState.Success) {
                // Cached only on success, so a failed reload keeps the earlier detail for
                // onMessage's isLiving check.
                liveDetail = response.data
            }

            liveDetailState.emit(response)
        }
    }

    /**
     * 同意连麦申请
     */
    suspend fun passApplyConnMike(aassApplyConnMikePost: PassApplyConnMikePost): Boolean {
        // Collapses the ResultState to a success flag, so callers do not see error details.
        return apiCall(showGlobalLoading = true){
            mApi.passApplyConnMike(aassApplyConnMikePost)
        } is ResultState.Success
    }

    /**
     * 播放课件
     */
    suspend fun playCourseware(playCoursewarePost: PlayCoursewarePost): ResultState<EmptNetData?> {
        // Unlike the other actions, returns the full ResultState and shows no global loading.
        return apiCall(showGlobalLoading = false){
            mApi.playCourseware(playCoursewarePost)
        }
    }

    /**
     * 更新连麦用户池
     */
    fun updateConnMikeStatus(applyConnMike: ApplyConnMikeListNetData?) {
        // Cleared first so the map reflects only the latest list; entries without user_basic_info
        // are skipped, and for a repeated userId the last entry wins.
        connMikeStatusMap.clear()
        applyConnMike?.user_info_list?.forEach { info ->
            info.user_basic_info?.let { userInfo ->
                connMikeStatusMap[userInfo.userId] = info.current_conn_mike_is
            }
        }
    }

    /**
     * 设置用户音视频
     * @param audiovideoSetType 音视频设置类型
     */
    suspend fun setUserAudiovideo(audiovideoSetType: Int): Boolean {
        // Uses the courseId stored by loadLiveDetail, which is still null if that method has not
        // been called.
        return apiCall(showGlobalLoading = true){
            mApi.setUserAudioVideo(SetUserAudiovideoPost(courseId, audiovideoSetType))
        } is ResultState.Success
    }

    /**
     * 分享课件
     */
    suspend fun shareCourseware(shareCoursewarePost: ShareCoursewarePost): Boolean {
        return apiCall(showGlobalLoading = true){
            mApi.shareCourseware(shareCoursewarePost)
        }  is ResultState.Success
    }

    /**
     * 关闭课件
     */
    suspend fun stopPlayCourseware(stopPlayCoursewarePost: StopPlayCoursewarePost): Boolean {
        return apiCall(showGlobalLoading = true){
            mApi.stopPlayCourseware(stopPlayCoursewarePost)
        }  is ResultState.Success
    }

    /**
     * 处理腾讯IM消息
     * 1. 连麦用户列表变化
     * 2. 收到申请连麦
     * 3. 直播开始
     * 4. 课件变化
     */
    fun onMessage(message: EltaLixMessageBasic<*>?) {
        // A null message is ignored.
        message?.let {
            when (it.msgProtocolType) {
                // Data of any other type fails the safe cast and is ignored.
                MessageProtocol.LIVE_IN_CONN_MIKE -> (it.data as? InConnMikeListNetData)?.let {
                    changeInConnMikeListData(it)
                }
                MessageProtocol.LIVE_APPLY_CONN_MIKE -> {
                    // 收到申请连麦
                    DiscussLiveActivity.printLog(msg = "收到申请连麦消息")
                    // The apply list is reloaded only once a courseId is known.
                    courseId?.let {
                        loadApplyConnMikeList(it)
                    }
                }
                MessageProtocol.LIVE_COURSE_LIVE_START -> {
                    // 课程开始
                    DiscussLiveActivity.printLog(msg = "收到直播开始消息")
                    courseId?.let { courseId ->
                        if (liveDetail?.isLiving() != true) {
                            loadLiveDetail(courseId = courseId, delay = DelayUtils.getDelay(5000))
                        }
                    }
                }
                MessageProtocol.LIVE_COURSE_WARE_CHANGE-> {
                    // Reloads both courseware lists without a completion callback.
                    courseId?.let { loadCoursewareAndH5File(courseId = it, loadSuccess = null) }
                }
                else -> {}
            }
        }
    }

    /**
     * 申请连麦
     */
    fun applyConnMike(applyConnMikePost: ApplyConnMikePost) {
        // The apply type is passed as the request code for the result emitted into
        // connMikeResultState.
        callApi(requestCode = applyConnMikePost.apply_type, showErrorToast = true, stateFlow = connMikeResultState){
            mApi.applyConnMike(applyConnMikePost)
        }
    }

    /**
     * 统计需要用户操作的申请数: 有用户信息 and 当前未连麦 and 不在连麦map中
     */
    fun countPendingApplicants(applyConnMike: ApplyConnMikeListNetData?): Int {
        // For example, take A with user info who is not connected and not in the map, B who is
        // connected, and C whose userId is in the map: only A counts, giving 1. The map must
        // already be filled by updateConnMikeStatus.
        var count = 0
        applyConnMike?.user_info_list?.forEach {
            if (null != it.user_basic_info
                && !it.isCurrentConnMike()
                && !connMikeStatusMap.containsKey(it.user_basic_info?.userId)) {
                count++
            }
        }
        return count
    }

    /**
     * 通过im改变连麦用户列表数据
     */
    fun changeInConnMikeListData(inConnMikeObj: InConnMikeListNetData) {
        // Only logs here; the flow value changes later, inside the launched coroutine.
        KLogger.logDebugText(inConnMikeObj.toString())
        viewModelScope.launch {
            inConnMikeState.emit(inConnMikeObj)
        }
    }

    /**
     * 设置用户身份
     */
    suspend fun changeUserIdentity(changeUserIdentityPost: ChangeUserIdentityPost): Boolean {
        // Like the other Boolean actions, shows the global loading and reports only whether the
        // call succeeded.
        return apiCall(showGlobalLoading = true){
            mApi.setUserIdentity(changeUserIdentityPost)
        } is ResultState.Success
    }

    /**
     * 关闭课程
     */
    suspend fun closeCourse(closeCoursePost: CloseCoursePost): Boolean {
        // A failed close returns false and leaves all flows unchanged.
        return apiCall(showGlobalLoading = true){
            mApi.closeCourse(closeCoursePost)
        } is ResultState.Success
    }

    /**
     * 主持人操作直播状态
     */
    suspend fun editPresideLiveStatus(presideLiveStatusPost: PresideLiveStatusPost): Boolean {
        // Only the success flag is returned, and no flow or cached detail is refreshed afterwards.
        return apiCall(showGlobalLoading = true){
            mApi.editPresideLiveStatus(presideLiveStatusPost)
        } is ResultState.Success
    }

    /**
     * 下麦操作
     */
    suspend fun finishConnMike(finishConnMikePost: FinishConnMikePost): Boolean {
        // inConnMikeFlow is not updated here; it changes only through loadInConnMikeList or an IM
        // message.
        return apiCall(showGlobalLoading = true){
            mApi.finishConnMike(finishConnMikePost)
        } is ResultState.Success
    }
}
