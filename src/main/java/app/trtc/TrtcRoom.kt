package app.trtc

import android.os.Bundle
import android.text.TextUtils
import app.trtc.params.TrtcListenerBase
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.debug.klog.KLogger
import com.eltalix.yanxishe.modules.discussroomv2.entity.AsrCredentials
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics
import util.AppContextHolder
import util.DataCache
import java.lang.ref.WeakReference
import java.text.MessageFormat
import v4.DiscussRoomCallback
import app.trtc.subcloud.RoomCallback

/**
 * Wraps the shared TRTC SDK instance for one discussion room and acts as its event listener. SDK
 * callbacks are logged and forwarded to the weakly held room callback, and captured microphone
 * frames are forwarded to a speech recognizer. Create it, then call enterRoom. Call release when
 * done, since release destroys the shared SDK instance.
 */
class TrtcRoom(roomId: String?, asrCredentials: AsrCredentials?, roomListener: DiscussRoomCallback) : TrtcListenerBase() {

    companion object

    /**
     * Both flags are set by enterRoom. micMuted is later flipped only by toggleMute, and it
     * decides whether ASR starts once the room is entered.
     */
    private var isAnchor = false
    private var micMuted = false
    private var trtcRoomId: String? = null
    val isMicMuted get() = micMuted
    private var roomId: String? = null
    private var cloud: TRTCCloud? = null
    /**
     * The callback is held weakly so the room does not keep it alive. Once it is collected, or
     * after release clears it, every forwarding call below finds null and the event is dropped.
     */
    private var listenerRef: WeakReference<DiscussRoomCallback>? = null
    private val getListener: RoomCallback?
        get() {
            return listenerRef?.get()
        }
    private var asrClient: AsrRecognizer? = null

    class LogListener : TRTCCloudListener.TRTCLogListener() {
        override fun onLog(log: String, level: Int, module: String) {
        }
    }

    /**
     * Tags every reported event with both the app room id and the TRTC room id. It uses the
     * error-level logger with a fixed code string, even for routine enter and exit events.
     */
    private fun logRoomEvent(eventName: String, eventInfo: String) {
        val extraInfo = String.format("讨论间 roomid=%s,trtcRoomid=%s", roomId, trtcRoomId)
        KLogger.logErrorWithInfo("200001", extraInfo, eventName, eventInfo)
    }

    /**
     * The flags are stored before any SDK call because onEnterRoom later reads isAnchor and
     * micMuted to start ASR and report the role. Only an anchor opens local audio, with its mute
     * state applied before capture starts. An audience member enters without capturing.
     */
    fun enterRoom(trtcRoomId: String?, isAnchor: Boolean, micMuted: Boolean) {
        this.isAnchor = isAnchor
        this.micMuted = micMuted
        this.trtcRoomId = trtcRoomId
        val params = createTRTCParams(0, trtcRoomId, if (isAnchor) TRTCCloudDef.TRTCRoleAnchor else TRTCCloudDef.TRTCRoleAudience)
        // Asks the SDK for volume reports every 1000 ms, which arrive through onUserVoiceVolume.
        val volumeParams = TRTCCloudDef.TRTCAudioVolumeEvaluateParams().apply { this.interval = 1000 }
        cloud?.enableAudioVolumeEvaluation(true, volumeParams)
        // Registering this object as the audio frame listener is what routes microphone data into
        // onCapturedAudioFrame and on to ASR.
        cloud?.setAudioFrameListener(this)
        if (this.isAnchor) {
            cloud?.muteLocalAudio(this.micMuted)
            cloud?.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH)
        }
        cloud?.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM)
        logRoomEvent("enterTRTCRoom", "进入房间")
    }


    fun exitRoom() {
        cloud?.stopLocalAudio()
        cloud?.exitRoom()
        logRoomEvent("exitTRTCRoom", "退出房间")
    }

    /**
     * Runs after the property initializers, so the fields assigned here are not reset to their
     * declared nulls.
     */
    init {
        this.roomId = roomId
        cloud = TRTCCloud.sharedInstance(AppContextHolder.getInstance().getContext())
        cloud?.setListener(this)
        TRTCCloud.setLogListener(LogListener())
        listenerRef = WeakReference(roomListener)
        asrClient = AsrRecognizer(asrCredentials, roomId)
    }

    /**
     * The order matters. exitRoom runs while cloud still points at the live instance, and only
     * then is the shared instance destroyed. Nulling cloud and asrClient afterwards turns later
     * calls such as toggleMute or startAsr into no-ops through the safe calls.
     */
    fun release() {
        KLogger.logDebugText("relase释放资源")
        exitRoom()
        TRTCCloud.destroySharedInstance()
        asrClient?.stop2()
        asrClient = null
        listenerRef?.clear()
        listenerRef = null
        cloud = null
    }

    fun startAsr() {
        // Passes the current callback, which may already be null if it was collected.
        asrClient?.start2(listenerRef?.get())
    }

    fun stopAsr() {
        asrClient?.stop2()
    }

    /**
     * Keeps SDK muting and recognition in step. For example, if micMuted is false, it becomes
     * true, muteLocalAudio(true) is sent, ASR stops, and true is returned for the caller to show.
     */
    fun toggleMute(): Boolean {
        micMuted = !micMuted
        cloud?.muteLocalAudio(micMuted)
        if (micMuted) {
            stopAsr()
        } else {
            startAsr()
        }
        return micMuted
    }

    override fun onCapturedAudioFrame(trtcAudioFrame: TRTCCloudDef.TRTCAudioFrame?) {
        super.onCapturedAudioFrame(trtcAudioFrame)
        // A null frame or null data is skipped, and nothing is fed after release because asrClient
        // is then null.
        trtcAudioFrame?.data?.let{
            asrClient?.feedAudio(it)
        }
    }

    override fun onConnectionLost() {
        super.onConnectionLost()
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onConnectionLost")
    }

    override fun onConnectionRecovery() {
        super.onConnectionRecovery()
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onConnectionRecovery")
    }

    /**
     * A non-negative elapsed means success. A negative value is the failure code, and it is passed
     * to onEnterRoomFailed unchanged.
     */
    override fun onEnterRoom(elapsed: Long) {
        // Logging happens before the listener check, so results are recorded even when no callback
        // remains.
        if (elapsed >= 0) {
            KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen enterRoom success elapsed:$elapsed")
        } else {
            logRoomEvent("onEnterRoom error", "TRTC Listen enterRoom fail errorcode:$elapsed")
        }
        val listener = getListener ?: return
        when {
            elapsed >= 0 -> {
                if (!micMuted) {
                    startAsr()
                }
                listener.onEnterRoomSuccess(isAnchor)
            }
            else -> {
                listener.onEnterRoomFailed(elapsed, "加入讨论间失败，请退出重试")
            }
        }
    }

    override fun onError(errCode: Int, errMsg: String, extraInfo: Bundle?) {
        // A null Bundle becomes an empty string so the formatted message always has a value in the
        // third slot.
        val extraInfoStr = if (extraInfo != null) {
            extraInfo.toString()
        } else {
            ""
        }
        var showTip = MessageFormat.format("TRTC Listen onError errCode:{0} errMsg:{1} extraInfo{2}", errCode, errMsg, extraInfoStr)
        logRoomEvent("TRTC onError", showTip)
        // Known device error codes get a user-facing tip
        showTip = ""
        if (-1302 == errCode) {
            showTip = "麦克风打开失败,请授权麦克风权限后重启APP"
        } else if (-1317 == errCode) {
            showTip = "麦克风授权失败,请授权麦克风权限后重启APP"
        } else if (-1319 == errCode) {
            showTip = "麦克风打开失败,麦克风正在被其他应用占用"
        } else if (-1321 == errCode) {
            showTip = "打开扬声器失败,请授权麦克风权限后重启APP"
        }
        if (!TextUtils.isEmpty(showTip)) {
            ToastUtils.showLong(showTip)
        } else {
            ToastUtils.showLong("$errMsg:$errCode")
        }
        // The callback message is the tip, if any, prefixed to errMsg. The Int code is widened to
        // Long for the callback.
        getListener?.onRoomError(showTip + errMsg, errCode.toLong())
    }

    override fun onExitRoom(result_code: Int) {
        // Codes 0, 1 and 2 get their own log wording. Every code, including these, is then
        // reported through logRoomEvent and forwarded.
        if (result_code == 0) {
            KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onExitRoom 用户主动退出房间 result_code:$result_code")
        } else if (1 == result_code) {
            KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onExitRoom 你已经被踢出TRTC房间 result_code:$result_code")
        } else if (2 == result_code) {
            KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onExitRoom 当前房间整个被解散 result_code:$result_code")
        } else {
            KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onExitRoom result_code:$result_code")
        }
        logRoomEvent("onExitRoom", "TRTC Listen onExitRoom result_code:$result_code")
        getListener?.onExitRoom(result_code)
    }

    override fun onFirstAudioFrame(userId: String?) {
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC onFirstAudioFrame", userId)
        getListener?.onFirstAudioFrame(userId)
    }

    override fun onMicDidReady() {
        super.onMicDidReady()
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "onMicDidReady")
    }

    override fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality, remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?) {
        // Only quality values above 4 are reported, and lower values pass silently.
        if (localQuality.quality > 4) {
            //当前网络无法支撑 TRTC 的正常通话。
            logRoomEvent("网络质量", "onNetworkQuality:$localQuality   当前网络无法支撑 TRTC 的正常通话。")
            // The toast is posted through the main-thread handler rather than shown directly from
            // this callback.
            DataCache.getMainHandler().post(Runnable { ToastUtils.showLong("当前网络质量不好") })
        }
        getListener
    }

    override fun onRemoteUserEnterRoom(userId: String) {
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onRemoteUserEnterRoom userId:$userId")
        getListener?.onRemoteUserEnterRoom(userId)
    }

    override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onRemoteUserLeaveRoom userId:$userId reason$reason")
        getListener?.onRemoteUserLeaveRoom(userId, reason)
    }

    override fun onSendFirstLocalAudioFrame() {
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC onSendFirstLocalAudioFrame")
        getListener
    }

    override fun onSwitchRole(code: Int, info: String?) {
        super.onSwitchRole(code, info)
        if (code == 0) {
            KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onSwitchRole success info:$code")
        } else {
            logRoomEvent("onSwitchRole error", "TRTC Listen onSwitchRole fail error_info:$code")
        }
        getListener
    }

    override fun onStatistics(statistics: TRTCStatistics?) {

    }
    override fun onTryToReconnect() {
        super.onTryToReconnect()
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onTryToReconnect")
    }

    override fun onUserAudioAvailable(userId: String, available: Boolean) {
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onUserAudioAvailable userId:$userId available$available")
        getListener?.onUserAudioAvailable(userId, available)
    }

    /**
     * The SDK delivers this at the interval configured in enterRoom. Each report is both logged
     * and forwarded.
     */
    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>, totalVolume: Int) {
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "onUserVoiceVolume:$userVolumes totalVolume$totalVolume")
        getListener?.onUserVoiceVolume(userVolumes, totalVolume)
    }

    /**
     * Warnings are only reported through logRoomEvent and are not passed to the room callback.
     */
    override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {
        super.onWarning(warningCode, warningMsg, extraInfo)
        logRoomEvent("onWarning", String.format("TRTC Listen onWarning warningCode=%s,warningMsg=%s", warningCode, warningMsg))
    }
}
