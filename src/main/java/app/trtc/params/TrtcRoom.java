/*
 * Wraps a TRTCCloud instance for the audio of one discussion room. The constructor registers this
 * object as the SDK listener and keeps the RoomCallback only through a weak reference. enterRoom
 * records the role, mute state and TRTC room id, then starts volume evaluation, and for speakers
 * local audio, before joining. exitRoom and toggleMute act on the same cloud. Most SDK callbacks
 * are logged, and several are forwarded to the callback while it is still reachable. logEvent tags
 * error logs with both the app room id and the TRTC room id from the latest enterRoom.
 */
package app.trtc.params;

import android.os.Bundle;
import android.text.TextUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.KLogger;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;

import util.DataCache;

import app.trtc.subcloud.RoomCallback;

/**
 * 腾讯音视频操作工具
 */
public class TrtcRoom extends TrtcListenerBase {

    /**
     * The constructor sets this object as the listener of this SDK instance; enterRoom, exitRoom
     * and toggleMute all act on it.
     */
    private TRTCCloud cloud;
    private final String roomId;
    /**
     * Local mute state: seeded by enterRoom, flipped by toggleMute, and applied at entry only when
     * publishing audio.
     */
    private boolean muted;
    /**
     * True means the room was entered as anchor; the value is passed back in onEnterRoomSuccess.
     */
    private boolean publishAudio;
    /**
     * Null until enterRoom runs, so earlier log lines show it as null.
     */
    private String trtcRoomId;
    /**
     * Held weakly so this room does not keep the callback reachable; once it is collected, events
     * are only logged.
     */
    private WeakReference<RoomCallback> callbackRef;

    public TrtcRoom(TRTCCloud cloud, String roomId, RoomCallback listener) {
        this.roomId = roomId;
        this.cloud = cloud;
        cloud.setListener(this);
        TRTCCloud.setLogListener(new TrtcLogForwarder());
        callbackRef = new WeakReference<>(listener);
    }

    /**
     * Returns null when no callback was given or it has been collected; callers null-check the
     * result before use.
     */
    private RoomCallback getCallback() {
        if (callbackRef != null && callbackRef.get() != null) {
            return callbackRef.get();
        }
        return null;
    }

    private static void showPoorNetworkToast() {
        ToastUtils.showLong("当前网络质量不好");
    }

    private void logEvent(String event, String msg) {
        // Error-level log under a fixed code, with both room ids as context, used for lifecycle
        // milestones as well as failures.
        KLogger.logErrorWithInfo("200001", String.format("讨论间 roomid=%s,trtcRoomid=%s", roomId, trtcRoomId), event, msg);
    }

    ////////////////////////////////////////////////// 对外 方法

    /**
     * 进入房间
     */
    public void enterRoom(String trtcRoomId, boolean publishAudio, boolean muted) {
        this.publishAudio = publishAudio;
        this.muted = muted;
        this.trtcRoomId = trtcRoomId;

        // Anchor role when publishing audio, audience otherwise.
        final TRTCCloudDef.TRTCParams trtcParams = createTRTCParams(0, trtcRoomId, publishAudio ? TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience);
        final TRTCCloudDef.TRTCAudioVolumeEvaluateParams params = new TRTCCloudDef.TRTCAudioVolumeEvaluateParams();
        // Volume reports every 1000 ms, which drive onUserVoiceVolume.
        params.interval = 1000;
        cloud.enableAudioVolumeEvaluation(true, params);
        // For a speaker, mute is applied before capture starts so audio begins in the requested
        // state; for the audience the flag is only stored.
        if (this.publishAudio) {
            cloud.muteLocalAudio(muted);
            cloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
        }
        // Joining completes asynchronously, and success or failure arrives in onEnterRoom.
        cloud.enterRoom(trtcParams, 3);

        logEvent("enterTRTCRoom", "进入房间");
    }

    /**
     * 退出房间
     */
    public void exitRoom() {
        // 结束本地音频采集与传输
        cloud.stopLocalAudio();
        cloud.exitRoom();
        logEvent("exitTRTCRoom", "退出房间");
    }

    /**
     * 切换静音状态
     */
    public boolean toggleMute() {
        //设置本地音频静音
        muted = !muted;
        // Applied regardless of role; e.g. muted false becomes true, and true is returned.
        cloud.muteLocalAudio(muted);
        return muted;
    }


    ////////////////////////////////////////////////// 回掉 方法

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onConnectionLost");
    }

    @Override
    public void onConnectionRecovery() {
        super.onConnectionRecovery();
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onConnectionRecovery");
    }

    @Override
    public void onEnterRoom(long result) {
        // A non-negative result is the join time in milliseconds; a negative one is an error code.
        if (result >= 0) {
            KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen enterRoom success elapsed:" + result);
        } else {
            logEvent("onEnterRoom error", "TRTC Listen enterRoom fail errorcode:" + result);
        }
        // Logging happens before the callback check, so outcomes are recorded even after the
        // callback is gone.
        RoomCallback callback = getCallback();
        if (callback == null) {
            return;
        }
        if (result >= 0) {
            callback.onEnterRoomSuccess(publishAudio);

        } else {
            // Passes the raw negative code with a fixed user-facing message.
            callback.onEnterRoomFailed(result, "加入讨论间失败，请退出重试");
        }
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        String resultMsg = "";
        int i = errCode;
        String extraStr = extraInfo == null ? "" : extraInfo.toString();
        String msg = errMsg;
        logEvent("TRTC onError", MessageFormat.format("TRTC Listen onError errCode:{0} errMsg:{1} extraInfo{2}", i, msg, extraStr));

        // Four device error codes map to specific microphone or speaker messages; any other code
        // leaves resultMsg empty.
        if (-1302 == errCode) {
            resultMsg = "麦克风打开失败,请授权麦克风权限后重启APP";
        } else if (-1317 == errCode) {
            resultMsg = "麦克风授权失败,请授权麦克风权限后重启APP";
        } else if (-1319 == errCode) {
            resultMsg = "麦克风打开失败,麦克风正在被其他应用占用";
        } else if (-1321 == errCode) {
            resultMsg = "打开扬声器失败,请授权麦克风权限后重启APP";
        }

        if (!TextUtils.isEmpty(resultMsg)) {

            ToastUtils.showLong(resultMsg);

        } else {
            // Unmapped codes fall back to the SDK text and code, e.g. errMsg "x" with code -1
            // shows "x:-1".
            ToastUtils.showLong(errMsg + ":" + errCode);
        }
        RoomCallback callback = getCallback();
        if (callback != null) {
            // A mapped message is prefixed to errMsg; for unmapped codes resultMsg is empty, so
            // errMsg goes alone.
            callback.onRoomError(resultMsg + errMsg, errCode);
        }
    }

    @Override
    public void onExitRoom(int result_code) {

        // Codes 0, 1 and 2 get descriptive log lines for leaving voluntarily, being kicked out and
        // the room being dissolved; other codes are logged plainly.
        if (result_code == 0) {
            KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onExitRoom 用户主动退出房间 result_code:" + result_code);
        } else if (1 == result_code) {
            KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onExitRoom 你已经被踢出TRTC房间 result_code:" + result_code);
        } else if (2 == result_code) {
            KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onExitRoom 当前房间整个被解散 result_code:" + result_code);
        } else {
            KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onExitRoom result_code:" + result_code);
        }
        RoomCallback callback = getCallback();
        // Every exit code, including 0, is also written to the error log, before the null-callback
        // return.
        logEvent("onExitRoom", "TRTC Listen onExitRoom result_code:" + result_code);

        if (callback == null) {
            return;
        }
        callback.onExitRoom(result_code);
    }

    @Override
    public void onFirstAudioFrame(String userId) {
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC onFirstAudioFrame", userId);
        RoomCallback callback = getCallback();

        if (callback == null) {
            return;
        }
        callback.onFirstAudioFrame(userId);
    }


    @Override
    public void onMicDidReady() {
        super.onMicDidReady();
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "onMicDidReady");
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {

        RoomCallback callback = getCallback();

        // Only the local quality is judged; values above 4 log an error and show a toast, and the
        // per-remote list is ignored.
        if (trtcQuality.quality > 4) {
            logEvent("网络质量", "onNetworkQuality:" + trtcQuality + "   当前网络无法支撑 TRTC 的正常通话。");
            // The toast is queued through DataCache's handler rather than shown inline.
            DataCache.getMainHandler().post(() -> showPoorNetworkToast());
        }
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onRemoteUserEnterRoom userId:" + userId);
        RoomCallback callback = getCallback();

        if (callback != null) {
            callback.onRemoteUserEnterRoom(userId);
        }

    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onRemoteUserLeaveRoom userId:" + userId + " reason" + reason);

        RoomCallback callback = getCallback();
        if (callback != null) {
            callback.onRemoteUserLeaveRoom(userId, reason);
        }
    }


    @Override
    public void onSendFirstLocalAudioFrame() {
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC onSendFirstLocalAudioFrame");
        RoomCallback callback = getCallback();

        if (callback == null) {
            return;
        }
    }

    @Override
    public void onSwitchRole(int errorInfo, String cmd) {
        super.onSwitchRole(errorInfo, cmd);
        // 0 means success; any other value is logged as an error.
        if (errorInfo == 0) {
            KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onSwitchRole success info:" + errorInfo);
        } else {
            logEvent("onSwitchRole error", "TRTC Listen onSwitchRole fail error_info:" + errorInfo);
        }
        RoomCallback callback = getCallback();
        if (callback == null) {
            return;
        }
    }


    @Override
    public void onTryToReconnect() {
        super.onTryToReconnect();
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onTryToReconnect");
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "TRTC Listen onUserAudioAvailable userId:" + userId + " available" + available);
        RoomCallback callback = getCallback();

        if (callback != null) {
            callback.onUserAudioAvailable(userId, available);
        }
    }

    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        // Runs once per evaluation interval set in enterRoom and logs the whole volume list each
        // time.
        KLogger.logVerboseTagged("TRTCCloudListenerImpl", "onUserVoiceVolume:" + userVolumes.toString() + " totalVolume" + totalVolume);
        RoomCallback callback = getCallback();
        if (callback != null) {
            callback.onUserVoiceVolume(userVolumes, totalVolume);
        }
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        super.onWarning(warningCode, warningMsg, extraInfo);
        // Warnings go to the error log with their code and message; extraInfo is left out.
        logEvent("onWarning", String.format("TRTC Listen onWarning warningCode=%s,warningMsg=%s", warningCode, warningMsg));
    }

    @Override
    public void onStatistics(TRTCStatistics statis) {

    }


    /**
     * Given to TRTCCloud.setLogListener in the constructor; its onLog discards every line.
     */
    public static class TrtcLogForwarder extends TRTCCloudListener.TRTCLogListener {

        @Override
        public void onLog(String log, int level, String module) {
        }
    }
}
