/*
 * Wraps a shared TRTC engine for one live or discussion room. enterRoom configures and joins, and
 * the SDK then drives this listener's callbacks, which track remote user ids and a per-user
 * AnchorBean map. Users are sorted into primary, secondary, prefix-matched special or ordinary:
 * ordinary remote users and the local user become anchors, while primary and secondary arrivals
 * set discussState. Every anchor change goes through updateRemoteViews, which starts or stops
 * preview and remote views for the mode and then calls refreshComposing to lay anchors out through
 * the weakly held TrtcLiveCallback. release ends the cycle and destroys the shared engine.
 */
package com.eltalix.yanxishe.modules.livediscuss.service

import android.os.Bundle
import android.text.TextUtils
import app.trtc.params.TrtcListenerBase
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.debug.klog.KLogger
import com.eltalix.yanxishe.modules.livediscuss.entity.AnchorBean
import com.eltalix.yanxishe.modules.livediscuss.entity.net.InConnMikeListNetData
import com.tencent.liteav.device.TXDeviceManager
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import app.account.impl.AccountManager
import util.AppContextHolder
import util.DataCache
import java.lang.ref.WeakReference
import java.text.MessageFormat
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

class TRTCDiscussRoomService : TrtcListenerBase() {
    /**
     * Values held in discussState: IDLE (0) when neither primary nor secondary user is present.
     * resolveDiscussState ranks PRIMARY (1) above SECONDARY (2).
     */
    companion object {
        //房间状态   IDLE:讲师与辅助对象都不在房间
        val STATE_IDLE = 0
        val STATE_PRIMARY = 1//讲师的状态
        private val STATE_SECONDARY = 2
    }

    /**
     * Installed process-wide in enterRoom; the empty onLog means SDK log lines reach here and go
     * no further.
     */
    class TrtcLogListener : TRTCCloudListener.TRTCLogListener() {
        override fun onLog(log: String, level: Int, module: String) {
        }
    }

    /**
     * Flipped only by toggleAudioMuted; enterRoom applies its current value before starting local
     * audio, so a mute survives re-entry.
     */
    private var audioMuted = false//麦克风是否禁用
    /**
     * Flipped by toggleLocalVideo; while true updateRemoteViews never starts the local preview,
     * and onEnterRoom passes its inverse as the local anchor's renderMirror.
     */
    private var videoMuted = false//摄像头是否禁用

    private var deviceManager: TXDeviceManager? = null

    private var roomId: String? = null

    //直播相关
    private var trtcCloud: TRTCCloud? = null
    /**
     * Overwritten with a new sub cloud on every getSubCloud call made while trtcCloud exists.
     */
    private var subCloud: TRTCCloud? = null
    /**
     * Weak so this service does not keep the UI callback alive; every UI call goes through get()
     * and does nothing once it is collected or release nulls it.
     */
    private var roomListenerRef: WeakReference<TrtcLiveCallback>? = null
    private var discussState = STATE_IDLE
    private var discussMode = false//是否讨论模式

    private var primaryUserId: String? = null//讲师的Uid
    private var secondaryUserId: String? = null//可能存在的讨论userId
    /**
     * Matched case-insensitively at either end of a user id; null means only the primary user
     * counts as special.
     */
    private var specialIdPrefix: String? = null

    /**
     * Keyed by user id. Holds the local user after a successful entry and ordinary remote users;
     * primary, secondary and special users are never added here by the enter callbacks.
     */
    private val anchorBeans = HashMap<String, AnchorBean>()
    private var connMikeListData: InConnMikeListNetData? = null

    private val audioQuality = TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC

    /**
     * Recomputes the state from remoteUserIds only when IDLE, so a PRIMARY or SECONDARY set by a
     * callback is kept as is.
     */
    private fun refreshComposing() {
        if (discussState == STATE_IDLE) {
            discussState = resolveDiscussState()
        }
        // The callback's toggleRemoteVideo supplies width and height; the layout is then fetched
        // again through the weak reference and given the whole anchor map.
        getRoomListener()?.run {
            toggleRemoteVideo(discussState, discussMode) { width, height ->
                roomListenerRef?.get()?.getAnchorComposingLayout()?.updateAnchors(
                        anchorBeans, discussState, discussMode, width, height)
            }
        }
    }

    /**
     * 更新远端view
     */
    private fun updateRemoteViews() {
        // With no layout available the whole pass is skipped, including the final
        // refreshComposing.
        roomListenerRef?.get()?.getAnchorComposingLayout()?.run {
            anchorBeans.forEach {
                val key = it.key
                val anchorBean = it.value
                // Live mode: the local preview starts once, guarded by isPreViewVideo, and not
                // while video is muted; remote anchors show their small stream only while
                // videoAvailable.
                if (!discussMode) {//纯直播模式
                    if (TextUtils.equals(anchorBean.userId, AccountManager.getInstance().userId)) {
                        if (!anchorBean.isPreViewVideo && !videoMuted) {
                            val anchorView = anchorBean.getAnchorView(this.context)
                            trtcCloud?.startLocalPreview(true, anchorView.getVideoView())
                            anchorBean.isPreViewVideo = true
                        }
                    } else {
                        if (anchorBean.videoAvailable) {
                            val anchorView = anchorBean.getAnchorView(this.context)
                            trtcCloud?.startRemoteView(anchorBean.userId,
                                    TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, anchorView.getVideoView())
                        } else {
                            trtcCloud?.stopRemoteView(anchorBean.userId,
                                    TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL)
                        }
                    }
                } else {//讨论模式
                    // Discussion mode stops all anchor video; clearing isPreViewVideo lets a later
                    // switch back to live mode restart the local preview.
                    if (TextUtils.equals(anchorBean.userId, AccountManager.getInstance().userId)) {
                        if (anchorBean.isPreViewVideo) {
                            trtcCloud?.stopLocalPreview()
                            anchorBean.isPreViewVideo = false
                        }
                    } else {
                        trtcCloud?.stopRemoteView(anchorBean.userId,
                                TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL)
                    }
                }
            }
            refreshComposing()
        }
    }

    /**
     * The anchor's view is detached from the layout before cleanView; views are redrawn even when
     * the id was not present.
     */
    private fun removeAnchor(userId: String) {
        if (anchorBeans.containsKey(userId)) {
            val anchorBean = anchorBeans.remove(userId)
            roomListenerRef?.get()?.getAnchorComposingLayout()?.removeAnchor(anchorBean)
            anchorBean?.cleanView()
        }
        updateRemoteViews()
    }


    private fun logRoomEvent(logMsg: String, extraInfo: String) {
        // Every room event goes to KLogger's error channel under the same fixed code, with the
        // room id in the message.
        val msg = String.format("trtc直播 roomid=%s,trtcRoomid=%s", roomId, roomId)
        KLogger.logErrorWithInfo(
                "200003",
                msg,
                logMsg,
                extraInfo
        )
    }

    /**
     * A bean is created only for a new id; profile fields come from connMikeListData when it is
     * already loaded, otherwise they stay null until setConnMikeListData fills them.
     */
    private fun addAnchor(userId: String, renderMirror: Boolean) {
        if (!anchorBeans.containsKey(userId)) {
            val anchorBean = AnchorBean(userId, renderMirror, true)
            connMikeListData?.getUserInfoByUserId(userId).let {
                anchorBean.user_basic_info = it?.user_basic_info
                anchorBean.user_identity_type_name = it?.user_identity_type_name
            }
            anchorBeans[userId] = anchorBean
        }
        updateRemoteViews()
    }


    /**
     * A null video or audio argument leaves that flag unchanged. An unknown id causes no redraw.
     * For example onUserVideoAvailable(id, false) clears videoAvailable, and the redraw then stops
     * that user's remote view.
     */
    private fun updateAnchorAvailability(userId: String, video: Boolean? = null, audio: Boolean? = null) {
        if (anchorBeans[userId] != null) {
            anchorBeans[userId]?.run {
                video?.run {
                    videoAvailable = this
                }
                audio?.run {
                    audioAvailable = this
                }
            }
            updateRemoteViews()
        }
    }


    /**
     * Primary is checked first, so with both users present the result is PRIMARY. A null id never
     * matches, because the set holds no nulls.
     */
    private fun resolveDiscussState(): Int {
        return if (remoteUserIds.indexOf(primaryUserId) != -1) {
            STATE_PRIMARY
        } else if (remoteUserIds.indexOf(secondaryUserId) != -1) {
            STATE_SECONDARY
        } else {
            STATE_IDLE
        }
    }

    /**
     * While the main engine exists, each call creates a fresh sub cloud; without it, the last one
     * created, or null, is returned.
     */
    fun getSubCloud(): TRTCCloud? {
        trtcCloud?.let {
            subCloud = it.createSubCloud()
        }
        return subCloud
    }


    private fun getRoomListener(): TrtcLiveCallback? {
        return roomListenerRef?.get()
    }

    private fun isPrimaryUser(userId: String?): Boolean {
        return TextUtils.equals(primaryUserId, userId)
    }

    //以特殊前缀开头或结尾的用户，以及讲师
    private fun isSpecialUser(userId: String): Boolean {
        // With prefix "abc", both "ABC_1" and "x_abc" match. The primary user is special whatever
        // the prefix.
        return userId.run {
            (specialIdPrefix?.let { startsWith(it, true) || endsWith(it, true) }
                    ?: false) || isPrimaryUser(userId)
        }
    }


    private fun isSecondaryUser(userId: String?): Boolean {
        return TextUtils.equals(secondaryUserId, userId)
    }


    //改变视频状态
    fun toggleLocalVideo() :Boolean{
        // The SDK gets the new state (!videoMuted) before the field flips; the local anchor's
        // video flag is then set to the inverse of the new muted value.
        trtcCloud?.muteLocalVideo(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, !videoMuted)
        videoMuted = !videoMuted
        val userId = AccountManager.getInstance().userId
        updateAnchorAvailability(userId, !videoMuted)
        return videoMuted
    }

    fun refresh() {
        refreshComposing()
    }

    /**
     * The listener is dropped first so no UI is reached during teardown. exitRoom must run before
     * trtcCloud is nulled, since it goes through it. The shared instance is then destroyed, so the
     * next enterRoom builds a new engine.
     */
    fun release() {
        KLogger.logDebugText("relase释放资源")
        roomListenerRef = null
        anchorBeans.clear()
        exitRoom()
        trtcCloud = null
        TRTCCloud.destroySharedInstance()
        discussState = STATE_IDLE
        remoteUserIds.clear()
    }


    /**
     * Every remote id currently in the room, special users included; resolveDiscussState reads it,
     * and release clears it.
     */
    private var remoteUserIds = HashSet<String>()

    //静音
    fun muteLocalAudio(mute:Boolean) {
        trtcCloud?.muteLocalAudio(mute)
        val userId = AccountManager.getInstance().userId
        updateAnchorAvailability(userId, audio = !audioMuted)
        roomListenerRef?.get()?.onUserAudioMuteStatus(isAudioMuted())
    }

    /**
     * Kept for anchors added later; existing anchors are refreshed now, and this path also copies
     * user_identity_type, which addAnchor does not.
     */
    fun setConnMikeListData(inConnMikeListNetData: InConnMikeListNetData){
        connMikeListData = inConnMikeListNetData
        anchorBeans.forEach { (key, bean) ->
            inConnMikeListNetData.getUserInfoByUserId(key)?.run {
                bean.user_basic_info = this.user_basic_info
                bean.user_identity_type_name = this.user_identity_type_name
                bean.user_identity_type = this.user_identity_type
            }
        }
        refreshComposing()
    }

    /**
     * Only a positive result counts as success; zero or a negative value takes the failure branch.
     */
    override fun onEnterRoom(result: Long) {
        super.onEnterRoom(result)
        KLogger.logDebugText("onEnterRoom-->$result")
        if (result > 0) {
            logRoomEvent("onEnterRoom success", "TRTC Listen enterRoom success :$result")
            getRoomListener()?.onEnterRoomSuccessCallBack()
            AccountManager.getInstance().userId.run {
                // The local user becomes an anchor only after a successful entry, mirrored while
                // video is not muted.
                addAnchor(this, !videoMuted)
            }
        } else {
            logRoomEvent(
                    "onEnterRoom error",
                    "TRTC Listen enterRoom fail errorcode:$result"
            )
            val modeName = if (discussMode) "加入讨论失败" else "连麦失败"
            ToastUtils.showLong("$modeName:[$result]")
            getRoomListener()?.onEnterRoomFailCallBack(result, modeName)
        }
    }

    /**
     * Known device error codes get a Chinese permission or device-in-use hint, and other codes
     * show the SDK message. For example -1319 toasts the in-use hint followed by "[-1319]". The
     * callback receives the hint and the SDK message joined together.
     */
    override fun onError(errCode: Int, errMsg: String, extraInfo: Bundle?) {
        KLogger.logDebugText("sdk callback onError")
        var errorMsg = ""
        val trtcError = extraInfo?.toString() ?: ""
        val logMsg = MessageFormat.format(
                "TRTC Listen onError errCode:{0} errMsg:{1} extraInfo{2}", errCode, errMsg, trtcError
        )
        logRoomEvent("TRTC onError", logMsg)
        if (errCode == -1302) {
            errorMsg = "麦克风打开失败,请授权麦克风权限后再使用"
        } else if (errCode == -1317) {
            errorMsg = "麦克风授权失败,请授权麦克风权限后再使用"
        } else if (errCode == -1319) {
            errorMsg = "麦克风打开失败,麦克风正在被其他应用占用"
        } else if (errCode == -1321) {
            errorMsg = "打开扬声器失败,请授权麦克风权限后再使用"
        } else if (errCode == -1301) {
            errorMsg = "打开摄像头失败,请授权相机权限后再使用"
        } else if (errCode == -1314) {
            errorMsg = "摄像头授权失败,请授权相机权限后再使用"
        }
        val tipMsg = StringBuilder()
        if (errorMsg.isEmpty()) {
            tipMsg.append("onError: ")
            tipMsg.append(errMsg)
        } else {
            tipMsg.append(errorMsg)
        }
        tipMsg.append("[")
        tipMsg.append(errCode)
        tipMsg.append("]")
        ToastUtils.showLong(tipMsg.toString())
        getRoomListener()?.onTrtcErrorCallBack(discussMode, errorMsg + errMsg, errCode.toLong())
    }

    override fun onExitRoom(reason: Int) {
        super.onExitRoom(reason)
        KLogger.logDebugText("onExitRoom-->$reason")
        getRoomListener()?.onExitRoomCallBack(reason)
        AccountManager.getInstance().userId.run {
            removeAnchor(this)
        }
        logRoomEvent("onExitRoom", "TRTC Listen onExitRoom result_code:$reason")
    }

    override fun onNetworkQuality(
            localQuality: TRTCCloudDef.TRTCQuality?,
            remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?
    ) {
        super.onNetworkQuality(localQuality, remoteQuality)
        // A missing local quality defaults to Excellent, so only a reported value at or worse than
        // Bad logs and toasts.
        if ((localQuality?.quality
                        ?: TRTCCloudDef.TRTC_QUALITY_Excellent) >= TRTCCloudDef.TRTC_QUALITY_Bad
        ) {
            logRoomEvent("网络质量", "onNetworkQuality:$localQuality   当前网络无法支撑 TRTC 的正常通话。")

            // The toast is posted through DataCache's handler rather than shown directly from this
            // callback.
            DataCache.getHandler().post {
                ToastUtils.showLong("当前网络质量不好")
            }
        }
    }

    override fun onRecvCustomCmdMsg(userId: String?, cmdID: Int, seq: Int, message: ByteArray?) {
        super.onRecvCustomCmdMsg(userId, cmdID, seq, message)
    }


    override fun onRemoteUserEnterRoom(userId: String) {
        // The id is recorded first so any resolveDiscussState during this call already sees it.
        remoteUserIds.add(userId)
        KLogger.logDebugText("onRemoteUserEnterRoom-->$userId")
        // Special users, the primary user among them, join with remote audio muted.
        if (isSpecialUser(userId)) {
            trtcCloud?.muteRemoteAudio(userId, true)
        }
        //流程控制
        if (isPrimaryUser(userId)) {//讲师
            discussState = STATE_PRIMARY
            refreshComposing()
        } else if (isSecondaryUser(userId)) {//检查是否是辅助对象
            // The secondary user's stream goes to the callback's single video view rather than to
            // an anchor.
            discussState = STATE_SECONDARY
            refreshComposing()
            val videoView = roomListenerRef?.get()?.getVideoView()
            if (videoView != null) {
                trtcCloud?.startRemoteView(
                        userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, videoView
                )
            }
        } else {
            if (!isSpecialUser(userId)) {
                addAnchor(userId, false)
            }
        }
    }

    override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
        // The state is reset only if it names the leaving user; refreshComposing then resolves
        // again. For example, the primary leaving while the secondary is present ends in
        // SECONDARY.
        remoteUserIds.remove(userId)
        KLogger.logDebugText("onRemoteUserLeaveRoom-->$userId--->$reason")
        if (isPrimaryUser(userId)) {//讲师
            if (discussState == STATE_PRIMARY) {
                discussState = STATE_IDLE
            }
            refreshComposing()
        } else if (isSecondaryUser(userId)) {//辅助对象
            if (discussState == STATE_SECONDARY) {
                discussState = STATE_IDLE
            }
            refreshComposing()
            val videoView = roomListenerRef?.get()?.getVideoView()
            if (videoView != null) {
                // The remote view is stopped only when the callback still offers a video view.
                trtcCloud?.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL)
            }
        } else if (!isSpecialUser(userId)) {
            removeAnchor(userId)
        }
    }

    override fun onUserAudioAvailable(userId: String, available: Boolean) {
        super.onUserAudioAvailable(userId, available)
        KLogger.logDebugText("onUserAudioAvailable, available $available userId $userId")
        // Audio availability goes only to the callback; anchor beans keep their audio flag
        // unchanged here.
        getRoomListener()?.setUserAudioMute(userId, !available)
    }

    override fun onUserVideoAvailable(userId: String, available: Boolean) {
        // Special users have no anchor; other ids not in the map are ignored by
        // updateAnchorAvailability.
        if (!isSpecialUser(userId)) {
            updateAnchorAvailability(userId, available)
        }
        KLogger.logDebugText("onUserVideoAvailable, available $available userId $userId")
    }

    override fun onUserVoiceVolume(
            userVolumes: java.util.ArrayList<TRTCCloudDef.TRTCVolumeInfo>?,
            totalVolume: Int
    ) {
        super.onUserVoiceVolume(userVolumes, totalVolume)
    }

    override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {
        super.onWarning(warningCode, warningMsg, extraInfo)
        val logMsg = String.format(
                "TRTC Listen onWarning warningCode=%s,warningMsg=%s",
                warningCode,
                warningMsg
        )
        logRoomEvent("onWarning", logMsg)
    }

    fun enterRoom(
            roomId: String?,
            discussMode: Boolean,
            primaryUserId: String?,
            secondaryUserId: String?,
            specialIdPrefix: String?,
            roomListener: TrtcLiveCallback
    ) {
        // The engine, its listener and the log listener are set up only when no engine exists,
        // which is after construction or after release.
        trtcCloud ?: let {
            trtcCloud = TRTCCloud.sharedInstance(AppContextHolder.getInstance().app)
            trtcCloud?.setListener(this)
            TRTCCloud.setLogListener(TrtcLogListener())
            deviceManager = trtcCloud?.deviceManager
        }
        this.roomId = roomId
        this.discussMode = discussMode
        this.secondaryUserId = secondaryUserId
        this.primaryUserId = primaryUserId
        this.specialIdPrefix = specialIdPrefix
        this.roomListenerRef = WeakReference(roomListener)
        // The device manager is read again even when the engine already existed.
        deviceManager = trtcCloud?.deviceManager

        trtcCloud?.beautyManager?.setBeautyLevel(9.0f)
        trtcCloud?.beautyManager?.setBeautyStyle(0)
        trtcCloud?.beautyManager?.setWhitenessLevel(9.0f)
        trtcCloud?.beautyManager?.setRuddyLevel(6.0f)
        val params = createTRTCParams(
                trtcRoomidString = roomId,
                role = if (discussMode) TRTCCloudDef.TRTCRoleAudience else TRTCCloudDef.TRTCRoleAnchor
        )
        trtcCloud?.run {
            // Fixed 480x480 portrait encoding at 15 fps and 500 kbps with resolution adjustment
            // off.
            val encParam = TRTCCloudDef.TRTCVideoEncParam()
            encParam.enableAdjustRes = false
            encParam.minVideoBitrate = 0
            encParam.videoBitrate = 500
            encParam.videoFps = 15
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_480
            encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
            this.setVideoEncoderParam(encParam)
        }

        // The stored mute is applied before local audio starts, and the room is entered in the
        // live scene last.
        trtcCloud?.muteLocalAudio(audioMuted)
        trtcCloud?.startLocalAudio(audioQuality)
        trtcCloud?.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
        logRoomEvent("enterTRTCRoom", "进入房间")
    }

    fun exitRoom() {
        // Local audio and preview stop before leaving; the SDK reports the exit through
        // onExitRoom, which removes the local anchor.
        trtcCloud?.run {
            stopLocalAudio()
            stopLocalPreview()
            exitRoom()
        }
        logRoomEvent("exitTRTCRoom", "退出房间")
    }

    /**
     * Counts anchors with videoAvailable set, the local anchor included once toggleLocalVideo has
     * set its flag.
     */
    fun countVideoAnchors(): Int {
        val map = LinkedHashMap<String, AnchorBean>()
        anchorBeans.forEach {
            if (it.value.videoAvailable) {
                map[it.key] = it.value
            }
        }
        return map.size
    }

    fun isAudioMuted(): Boolean {
        return audioMuted
    }

    fun isVideoMuted(): Boolean {
        return videoMuted
    }

    /**
     * The field flips before muteLocalAudio runs, because that method reads the field; the new
     * muted state is returned.
     */
    fun toggleAudioMuted():Boolean {
        audioMuted = !audioMuted
        muteLocalAudio(audioMuted)
        return isAudioMuted()
    }
}
