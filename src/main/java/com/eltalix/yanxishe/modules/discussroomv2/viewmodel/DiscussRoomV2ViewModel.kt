/*
 * Holds the live state of a discussion room screen and publishes it through StateFlows for the UI
 * to collect. loadRoomInfo fetches the room detail over DiscussRoomApi, seeds the anchor and step
 * state and starts a one-second ticker. Later status messages, TRTC volume callbacks and echo
 * messages update the same state. Anchor, volume and status updates compare a hash or timestamp
 * with the last one seen, so unchanged data is not emitted again. The suspend actions post to the
 * server and return only whether the call succeeded.
 */
package com.eltalix.yanxishe.modules.discussroomv2.viewmodel

import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.impl.AccountManager
import app.servertime.ServerTimeSync
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.debug.klog.KLogger
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.discussroom.entity.post.MuteReqeust
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2Anchor
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2Info
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussStep
import com.eltalix.yanxishe.modules.discussroomv2.entity.EchoAnimData
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.ClosePost
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2NextBitPost
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2NextStepPost
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.EchoSwitchPost
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2EchoMessage
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2StatusEventMessage
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic
import com.eltalix.yanxishe.viewmodel.LoginUserInfoViewModel
import com.tencent.trtc.TRTCCloudDef
import api.DiscussRoomApi
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class DiscussRoomV2ViewModel: ViewModel() {



    /**
     * Hash of the concatenated talking user ids from the previous volume callback; an equal hash
     * skips re-emitting isTalkFlow.
     */
    private var lastVolumeHash: Int = 0
    /**
     * Step id last passed to updateStepData; a change ends any running echo.
     */
    private var currentStepId:Int = 0
    /**
     * Result of DiscussRoomV2Anchor.computeListHash for the last emitted anchor list.
     */
    private var lastAnchorListHash: Long = 0
    /**
     * Set by loadRoomInfo and then replaced by the server's room_id on success; every request post
     * reads it.
     */
    internal var roomId:String? = null

    private var roomInfo:DiscussRoomV2Info? = null

    /**
     * Time stamp of the newest accepted status message; older messages are dropped.
     */
    private var lastStatusTimeStamp:Long = 0

    private var flowStartTime: Long = 0L
    private var flowTimingJob: Job? = null
    /**
     * True while an echo started by echoSwitchAction runs; the ticker reads it to decide whether
     * to advance the echo timer.
     */
    private var echoActive: AtomicBoolean = AtomicBoolean(false)

    /**
     * Anchors keyed by user_id, rebuilt on every anchor update; entries with a null or empty id
     * are left out, so checkEchoAnchor cannot find them.
     */
    private var anchorMap:HashMap<String,DiscussRoomV2Anchor> = HashMap()

    /**
     * Created on first use, so no API object is built until a request is made.
     */
    internal val mApi: DiscussRoomApi by lazy {
        net.jalrenix.ServiceLocator.getInstance().createApi(DiscussRoomApi::class.java)
    }

    private val _roomInfoFlow = MutableStateFlow<ResultState<DiscussRoomV2Info?>>(ResultState.Idle)
    val roomInfoFlow: StateFlow<ResultState<DiscussRoomV2Info?>> = _roomInfoFlow.asStateFlow()





    /**
     * A TRTC volume must be strictly greater than this to count as talking; 20 itself does not.
     */
    private val volumeThreshold: Int = 20

    /**
     * Cleared and refilled on each volume callback; the same list instance is handed to
     * IsTalkData, so collectors see it change in place.
     */
    private var talkingUserIds:ArrayList<String> = ArrayList()

    internal val _stepCountDownFlow = MutableStateFlow<StepCountDown?>(null)
    val stepCountDownFlow: StateFlow<StepCountDown?> = _stepCountDownFlow.asStateFlow()

    /** Milliseconds left in the step, -1 once no countdown runs. */
    fun getCountDownFlow(): Flow<Long> = stepCountDownFlow.map { it?.leftTime ?: -1L }

    /**
     * Null when no echo is running; the ticker fills in timing as elapsed milliseconds since
     * starttime.
     */
    internal val _echoTimerFlow = MutableStateFlow<EchoTimerData?>(null)
    val echoTimerFlow: StateFlow<EchoTimerData?> = _echoTimerFlow.asStateFlow()

    private val _flowTimingFlow = MutableStateFlow<Long>(0L)
    val flowTimingFlow: StateFlow<Long> = _flowTimingFlow.asStateFlow()

    private val _stepFlow = MutableStateFlow<StepData?>(null)
    val stepFlow: StateFlow<StepData?> = _stepFlow.asStateFlow()

    private val _anchorListFlow = MutableStateFlow<AnchorListData>(AnchorListData())
    val anchorListFlow: StateFlow<AnchorListData> = _anchorListFlow.asStateFlow()

    private val _echoAnimFlow = MutableStateFlow<EchoAnimData?>(null)
    val echoAnimFlow: StateFlow<EchoAnimData?> = _echoAnimFlow.asStateFlow()

    private val _isTalkFlow = MutableStateFlow<IsTalkData>(IsTalkData())
    val isTalkFlow: StateFlow<IsTalkData> = _isTalkFlow.asStateFlow()

    /**
     * Concatenation of talking user ids, used only to hash the talking set; order matters, so ids
     * "a","b" and "b","a" hash differently.
     */
    private var talkingUserBuffer = StringBuffer()

    /**
     * Clears the echo animation when the current step is not an echo step, the sender is not among
     * the current anchors, or the sender's anchor is not echoing. It reads anchorMap, so it must
     * run after updateAnchorData.
     */
    private fun checkEchoAnchor() {
        val echoAnim = _echoAnimFlow.value ?: return
        val stepData = _stepFlow.value
        if (stepData == null || !stepData.isShowEcho()) {
            onRecvEchoData(null)
            return
        }
        val sendUid = echoAnim.sendPid
        val echoUid = echoAnim.echoPid
        if (!anchorMap.containsKey(sendUid
            )) {
            onRecvEchoData(null)
            return
        }
        if (sendUid.isNullOrEmpty()) {
            return
        }
        val sendAnchor = anchorMap[sendUid]
        if (sendAnchor== null ||!sendAnchor.isEchoing()){
            onRecvEchoData(null)
        }
    }

    /**
     * Resets the echo flag and clears the echo timer; compareAndSet makes a repeat call harmless.
     */
    private fun endEchoAction() {
        viewModelScope.launch {
            echoActive.compareAndSet(true, false)
            _echoTimerFlow.emit(null)
        }
    }

    /**
     * Mutates the existing timer in place and re-emits it, which reaches collectors only because
     * EchoTimerData.equals returns false.
     */
    private fun onEchoCountDown() {
        _echoTimerFlow.value?.let {
            viewModelScope.launch {
                it.timing = SystemClock.elapsedRealtime() - it.starttime
                _echoTimerFlow.emit(it)
            }
        }
    }

    /**
     * time_past is in seconds and time in milliseconds; with time_past 60 and 2500 ms since the
     * ticker started, 62500 is emitted.
     */
    private fun onFlowTiming(time: Long) {
        roomInfo?.let {
            viewModelScope.launch {
                _flowTimingFlow.emit(it.time_past * 1000 + time)
            }
        }
    }

    private fun onStepCountDown() {
        _stepCountDownFlow.value?.let {
            viewModelScope.launch {
                it.updateLeftTime()
                _stepCountDownFlow.emit(it)
            }
        }
    }

    /**
     * The map is always rebuilt, but the list is emitted only when its hash changes. The list is
     * assigned into the current AnchorListData instance and that instance is emitted again.
     */
    private fun updateAnchorData(userList:List<DiscussRoomV2Anchor>?) {
        anchorMap.clear()
        if (userList != null) {
            for (anchor in userList){
                if (!anchor.user_id.isNullOrEmpty()){
                    anchorMap[anchor.user_id!!] = anchor
                }
            }
        }
        val hash:Long = DiscussRoomV2Anchor.computeListHash(userList)
        if (lastAnchorListHash == hash){
            return
        }
        lastAnchorListHash = hash

        viewModelScope.launch {
            val anchorListData = _anchorListFlow.value
            anchorListData.anchorList = userList
            _anchorListFlow.emit(anchorListData)
        }
    }

    /**
     * A null step or a new step id ends the echo. A non-zero end time starts a countdown,
     * converting the duration from seconds to milliseconds; a null step clears the countdown. A
     * non-null step with a zero end time leaves any existing countdown running.
     */
    private fun updateStepData(createStepData:StepData?) {

        if (createStepData == null || createStepData.current_step_id!= currentStepId ){
            currentStepId = createStepData?.current_step_id ?: 0
            endEchoAction()
        }

        viewModelScope.launch {
            _stepFlow.emit(createStepData)
        }
        if (createStepData != null) {
            if (createStepData.current_step_end_time!=0L) {
                startStepDownTime(createStepData.current_step_end_time,createStepData.current_step_duration * 1000)
            }
        } else {
            stopStepDownTime()
        }
    }

    /**
     * Re-emits the current IsTalkData holder with the shared talkingUserIds list attached.
     */
    private fun updateVolumeData() {
        viewModelScope.launch {
            val isTalkData = _isTalkFlow.value
            isTalkData.IsTalk = talkingUserIds
            _isTalkFlow.emit(isTalkData)
        }
    }

    /**
     * Ignored until loadRoomInfo has stored room info. A message with a smaller time stamp than
     * the last accepted one is dropped, while an equal time stamp is processed again. Anchors are
     * then refreshed before step data and the echo check.
     */
    fun onStatusMessage(eltaLixMessageBasic: EltaLixMessageBasic<*>?) {
        if (roomInfo == null || eltaLixMessageBasic == null) {
            return
        }
        val data = eltaLixMessageBasic.data
        if (data is DiscussRoomV2StatusEventMessage) {

            if (lastStatusTimeStamp > eltaLixMessageBasic.time_stamp){
                return
            }
            lastStatusTimeStamp = eltaLixMessageBasic.time_stamp

            roomInfo?.apply {
                room_user_list = data.user_list
                updateStepData(data)
            }
            updateAnchorData(data.user_list)
            updateStepData(roomInfo?.createStepData())
            checkEchoAnchor()
        }
    }

    /**
     * Returns true only for ResultState.Success; errors are shown by apiCall with showError =
     * true.
     */
    suspend fun closeDiscussRoom():Boolean {
        val result = apiCall(showError = true, apiRun = { mApi.closeDiscussRoom(ClosePost(roomId)) })
        return result is ResultState.Success
    }

    suspend fun discussNextBit():Boolean {
        val post = DiscussRoomV2NextBitPost(roomId)
        val result = apiCall(showError = true, apiRun = { mApi.discussNextBit(post) })
        return result is ResultState.Success
    }

    /**
     * When nextStep is given its step_id is requested; otherwise no next_step_id is set on the
     * post. On success only the step type and id inside roomInfo are changed, and no flow is
     * emitted here.
     */
    suspend fun discussNextStep(nextStep:DiscussStep?=null):Boolean {
        val post = DiscussRoomV2NextStepPost(roomId, 1)

        if (nextStep != null) {
            post.next_step_id = nextStep.step_id
        }

        val result = apiCall(showError = true, apiRun = { mApi.discussNextStep(post) })
        if (result is ResultState.Success) {
            result.data?.let {

                roomInfo?.current_step_type = it.current_step_type
                roomInfo?.current_step_id = it.current_step_id

            }
        }
        return result is ResultState.Success
    }


    /**
     * Action 1 starts the echo timer from the current elapsed realtime; any other action ends the
     * echo. Nothing changes locally when the request fails.
     */
    suspend fun echoSwitchAction(action:Int):Boolean {
        val result = apiCall(showError = true, apiRun = { mApi.echoSwitch(EchoSwitchPost(roomId,action)) })
        if (result is ResultState.Success) {
            if (action == 1){
               echoActive.compareAndSet(false,true)
                _echoTimerFlow.emit(EchoTimerData(SystemClock.elapsedRealtime()))
            }else {
                endEchoAction()
            }
        }
        return result is ResultState.Success
    }

    /**
     * Fire and forget: a null or empty text sends nothing, and the result is discarded.
     */
    fun extractKeywordPost(extractContent:String?) {
        if (extractContent.isNullOrEmpty()){
            return
        }
        viewModelScope.launch {
            apiCall(showError = false, apiRun = { mApi.extractKeyword(roomId, extractContent) })
        }
    }

    /**
     * Sends only while the current step is an echo step; with no step data nothing is sent.
     */
    fun keywordEcho(echoKeyword:String?=null,echoUserId:String?=null) {
        val stepData = _stepFlow.value ?: return
        if (!stepData.isShowEcho()) {
            return
        }
        viewModelScope.launch {
            apiCall(showError = false, apiRun = { mApi.keywordEcho(roomId, echoKeyword, echoUserId) })
        }
    }



    /**
     * Emits Loading, makes sure the user is logged in by loading the user detail when no user id
     * is stored, then fetches the room detail. A login failure is emitted and stops the load. On
     * success the room state is seeded and the ticker restarts; the API result is emitted in every
     * case that reaches it.
     */
    fun loadRoomInfo(roomId:String?,isInvite:Int) {
        this.roomId = roomId
        viewModelScope.launch {
            _roomInfoFlow.emit(ResultState.Loading)
            if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
                val loginUserInfoViewModel: LoginUserInfoViewModel = LoginUserInfoViewModel.getViewModel()
                val loginStatusFlow = loginUserInfoViewModel.loadUserDetailScope()
                if (loginStatusFlow is ResultState.Failure) {
                    _roomInfoFlow.emit(loginStatusFlow)
                    return@launch
                }
            }

            val resultState = apiCall(showError = false, apiRun = { mApi.roomDetail(roomId, isInvite) })
            when (resultState) {
                is ResultState.Success -> {
                    roomInfo = resultState.data
                    this@DiscussRoomV2ViewModel.roomId = roomInfo?.room_id
                    updateAnchorData(roomInfo?.room_user_list)
                    updateStepData(roomInfo?.createStepData())
                    startflowTiming()
                }
                else -> Unit
            }
            _roomInfoFlow.emit(resultState)
        }
    }

    /**
     * Changes only the cached room_state and emits nothing.
     */
    fun markRoomEnded() {
        roomInfo?.room_state = 4
    }

    /**
     * Marks the current user's seat for an accepted request and republishes the anchor list;
     * whether it is emitted depends on computeListHash seeing a change.
     */
    fun updateSelfSeat(isAssent: Boolean) {
        if (!isAssent) {
            return
        }
        roomInfo?.room_user_list?.forEach {
            if (TextUtils.equals(it.user_id, AccountManager.getInstance().userId)) {
                it.seat_state_code = 2
            }
        }
        updateAnchorData(roomInfo?.room_user_list)
    }

    /**
     * A null message clears the animation; otherwise the message is wrapped in EchoAnimData.
     */
    fun onRecvEchoData(echoData:DiscussRoomV2EchoMessage?) {
        val echoAnchor = if (echoData!= null) EchoAnimData(echoData) else null
        viewModelScope.launch {
            _echoAnimFlow.emit(echoAnchor)
        }
    }

    /**
     * Skips work when room info is loaded but has an empty user list. Otherwise it rebuilds the
     * talking set from volumes above the threshold and emits only when the concatenated ids hash
     * differently; two users "u1" and "u2" give the string "u1u2".
     */
    fun onVolumeUpdate(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
        if (roomInfo != null && roomInfo?.room_user_list?.isEmpty() == true) {
            return
        }
        talkingUserIds.clear()
        talkingUserBuffer.delete(0,talkingUserBuffer.length)

        val trtcVolumeMap = HashMap<String, TRTCCloudDef.TRTCVolumeInfo>()
        userVolumes?.forEach { volumeInfo ->
            trtcVolumeMap[volumeInfo.userId] = volumeInfo
            if (!TextUtils.isEmpty(volumeInfo.userId) && volumeInfo.volume > volumeThreshold) {
                KLogger.logDebugText("${volumeInfo.userId}正在说话")
                talkingUserBuffer.append(volumeInfo.userId)
                talkingUserIds.add(volumeInfo.userId)
            }
        }
        val currentHash = talkingUserBuffer.toString().hashCode()
        if (lastVolumeHash == currentHash){
            return
        }
        lastVolumeHash = currentHash
        updateVolumeData()
    }

    /**
     * The local mute flag is set at once, without waiting for the request, and is not rolled back
     * if the request fails.
     */
    fun operateMute(mute: Boolean) {
        val muteReqeust = MuteReqeust()
        muteReqeust.room_id = roomId
        if (mute) {
            muteReqeust.audio_status = 35
        } else {
            muteReqeust.audio_status = 30
        }
        viewModelScope.launch {
            apiCall(showError = false, apiRun = { mApi.operateMute(muteReqeust) })
        }
        setSelfMute(mute)
    }


    /**
     * Changes only the current user's entry in the cached room user list and emits nothing.
     */
    fun setSelfMute(mute: Boolean) {
        roomInfo?.room_user_list?.forEach {
            if (TextUtils.equals(it.user_id, AccountManager.getInstance().userId)) {
                it.setMute(mute)
            }
        }
    }

    /**
     * Keeps the running countdown when the end time is unchanged, so repeated status messages for
     * one step do not restart it.
     */
    fun startStepDownTime(currentStepEndTime:Long,totalTime:Long) {
        val value = _stepCountDownFlow.value
        if (value != null
            && value.stepEndTime == currentStepEndTime) {
            return
        }
        viewModelScope.launch {
            val countDown = StepCountDown(currentStepEndTime,totalTime)
            countDown.updateLeftTime()
            _stepCountDownFlow.emit(countDown)
        }
    }

    /**
     * Cancels any earlier ticker and restarts elapsed timing from now. The loop has no exit of its
     * own and stops only when the job is cancelled, by a later call or by viewModelScope when the
     * ViewModel is cleared.
     */
    fun startflowTiming() {
        if (flowTimingJob != null && flowTimingJob!!.isActive) {
            flowTimingJob?.cancel()
        }
        flowStartTime = System.currentTimeMillis()
        // Ticks once per second: step countdown, echo countdown and elapsed room time
        flowTimingJob = viewModelScope.launch(Dispatchers.IO) {
            while (true){
                onStepCountDown()
                if (echoActive.get()) {
                    onEchoCountDown()
                }
                onFlowTiming(System.currentTimeMillis() - flowStartTime)
                delay (1000)
            }
        }
    }

    /**
     * Emitting null makes getCountDownFlow report -1.
     */
    fun stopStepDownTime() {
        viewModelScope.launch {
            _stepCountDownFlow.emit(null)
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    // equals() always returns false so that re-emitting the same mutated instance still reaches collectors
    class AnchorListData (var anchorList:List<DiscussRoomV2Anchor>?=null):
        java.io.Serializable{

        override fun equals(other: Any?): Boolean {
            return false
        }
    }

    /**
     * equals returns false for the same reason as AnchorListData.
     */
    class IsTalkData(var IsTalk: ArrayList<String> = ArrayList()) : Serializable {

        override fun equals(other: Any?): Boolean {
            return false
        }

    }

    /**
     * leftTime is in milliseconds while stepEndTime is in seconds. With stepEndTime 1000 and a
     * server time of 995000 ms, leftTime is 5000; after the end time it turns negative.
     */
    class StepCountDown(val stepEndTime:Long,val totalTime:Long=0,leftTime:Long=0) {

        var leftTime:Long = leftTime
            private set

        fun updateLeftTime() {
            leftTime = stepEndTime * 1000 - ServerTimeSync.getInstance().currentServerTime()
        }

        override fun equals(other: Any?): Boolean {
            return false
        }


    }

    /**
     * starttime comes from SystemClock.elapsedRealtime, so timing is not affected by wall clock
     * changes.
     */
    class EchoTimerData(val starttime:Long, var timing:Long = 0):Serializable {
        override fun equals(other: Any?): Boolean {
            return false
        }
    }

    /**
     * A step snapshot whose type decides the UI: type 2 shows echo and type 1 shows the next bit
     * action.
     */
    class StepData(
        var current_step_id:Int = 0,
        var current_step_type:Int = 0,
        val current_step_end_time:Long = 0,
        val current_step_duration:Long = 0,
        val current_step_desc:String?=null,
        val next_step_button_text:String?=null,
        val current_module_id:Int = 0
    ):Serializable {
        fun isShowEcho():Boolean{
            return current_step_type == 2
        }
        fun showNextBit():Boolean{
            return current_step_type == 1

        }
        /**
         * current_module_id is left out of both equals and hashCode, so two steps that differ only
         * by module count as equal, and _stepFlow will not re-emit for them.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as StepData

            if (current_step_id != other.current_step_id) return false
            if (current_step_type != other.current_step_type) return false
            if (current_step_end_time != other.current_step_end_time) return false
            if (current_step_duration != other.current_step_duration) return false
            if (current_step_desc != other.current_step_desc) return false
            if (next_step_button_text != other.next_step_button_text) return false

            return true
        }

        override fun hashCode(): Int {
            var result = current_step_id
            result = 31 * result + current_step_type
            result = 31 * result + current_step_end_time.hashCode()
            result = 31 * result + current_step_duration.hashCode()
            result = 31 * result + (current_step_desc?.hashCode() ?: 0)
            result = 31 * result + (next_step_button_text?.hashCode() ?: 0)
            return result
        }


    }
}
