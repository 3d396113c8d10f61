// Stand-in for TRTCCloud of the Tencent TRTC SDK (LiteAVSDK_TRTC, left out because it loads native
// libraries). There is no media cloud, microphone or camera here: entering and leaving a room are
// reported through the listener on the main looper, and the audio/video calls change nothing.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    /** Stand-in's code for an enterRoom without a user or a room id. */
    static final int ERR_ENTER_ROOM_PARAM = -3316;

    private static TRTCCloud shared;
    private static volatile TRTCCloudListener.TRTCLogListener logListener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private volatile TRTCCloudListener listener;
    private boolean inRoom;

    private TRTCCloud(Context context) {
        this.context = context;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (shared == null) {
            shared = new TRTCCloud(context);
        }
        return shared;
    }

    public static synchronized void destroySharedInstance() {
        shared = null;
    }

    public static void setLogListener(TRTCCloudListener.TRTCLogListener listener) {
        logListener = listener;
    }

    public TRTCCloud createSubCloud() {
        return new TRTCCloud(context);
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    /** Reports onEnterRoom(elapsed ms, at least 1), or a negative code when user or room is missing. */
    public synchronized void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        if (params == null || TextUtils.isEmpty(params.userId)
                || (params.roomId == 0 && TextUtils.isEmpty(params.strRoomId))) {
            log("enterRoom refused: no user or room id");
            post(l -> l.onEnterRoom(ERR_ENTER_ROOM_PARAM));
            return;
        }
        inRoom = true;
        log("enterRoom user=" + params.userId + " room=" + (params.roomId != 0 ? params.roomId : params.strRoomId)
                + " role=" + params.role + " scene=" + scene);
        post(l -> l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start)));
    }

    /** Reports onExitRoom(0) when a room was entered. */
    public synchronized void exitRoom() {
        if (inRoom) {
            inRoom = false;
            log("exitRoom");
            post(l -> l.onExitRoom(0));
        }
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void muteLocalVideo(int streamType, boolean mute) {
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId, int streamType) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void enableAudioVolumeEvaluation(boolean enable, TRTCCloudDef.TRTCAudioVolumeEvaluateParams params) {
    }

    /** No audio is captured here, so the frame listener is never called. */
    public void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
    }

    private interface Event {
        void deliver(TRTCCloudListener listener);
    }

    private void post(Event event) {
        mainHandler.post(() -> {
            TRTCCloudListener l = listener;
            if (l != null) {
                event.deliver(l);
            }
        });
    }

    private static void log(String text) {
        TRTCCloudListener.TRTCLogListener l = logListener;
        if (l != null) {
            l.onLog(text, 2, "TRTCCloud");
        }
    }
}
