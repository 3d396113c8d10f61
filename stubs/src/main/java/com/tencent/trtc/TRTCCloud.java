// Stand-in for TRTCCloud of the Tencent TRTC SDK (LiteAVSDK_TRTC, left out because it loads native
// libraries). There is no media cloud, microphone or camera here. The clouds of this process that
// entered the same room see each other: an anchor's entry, leaving and its audio/video being
// published or muted reach the other members' listeners (audience members are not announced), and
// the entering cloud hears of the anchors already there. Capturing needs the app's permissions
// (RECORD_AUDIO for audio, CAMERA for the preview), else onError reports it. Volume evaluation
// reports every member at its interval; no sound is captured, so each volume is 0. Events reach the
// listeners on the main looper.
package com.tencent.trtc;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCCloud {
    /** Stand-in's code for an enterRoom without a user or a room id. */
    static final int ERR_ENTER_ROOM_PARAM = -3316;
    /** The SDK's codes for a microphone or camera the app may not use. */
    static final int ERR_MIC_NOT_AUTHORIZED = -1317;
    static final int ERR_CAMERA_NOT_AUTHORIZED = -1314;

    private static TRTCCloud shared;
    private static volatile TRTCCloudListener.TRTCLogListener logListener;
    /** Room key to the clouds in it, in order of entry. */
    private static final Map<String, List<TRTCCloud>> rooms = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private volatile TRTCCloudListener listener;
    private String room;
    private String userId;
    private boolean anchor;
    private boolean audioCaptured;
    private boolean audioMuted;
    private boolean videoCaptured;
    private boolean videoMuted;
    private int volumeInterval;
    private final Runnable volumeReport = this::reportVolume;

    private TRTCCloud(Context context) {
        this.context = context;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (shared == null) {
            shared = new TRTCCloud(context);
        }
        return shared;
    }

    /** The shared cloud leaves its room (the others are told) and is dropped. */
    public static synchronized void destroySharedInstance() {
        if (shared != null) {
            shared.leave(false);
            shared.enableAudioVolumeEvaluation(false, null);
        }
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

    /**
     * Reports onEnterRoom(elapsed ms, at least 1) and then the anchors already in the room, or a
     * negative code when user or room is missing. A cloud in another room leaves it first.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        if (params == null || TextUtils.isEmpty(params.userId)
                || (params.roomId == 0 && TextUtils.isEmpty(params.strRoomId))) {
            log("enterRoom refused: no user or room id");
            post(l -> l.onEnterRoom(ERR_ENTER_ROOM_PARAM));
            return;
        }
        synchronized (TRTCCloud.class) {
            leave(false);
            room = params.roomId != 0 ? String.valueOf(params.roomId) : params.strRoomId;
            userId = params.userId;
            anchor = params.role != TRTCCloudDef.TRTCRoleAudience;
            List<TRTCCloud> members = rooms.computeIfAbsent(room, k -> new ArrayList<>());
            log("enterRoom user=" + userId + " room=" + room + " role=" + params.role + " scene=" + scene);
            post(l -> l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start)));
            for (TRTCCloud other : members) {
                if (other.anchor) {
                    announce(other, this);
                }
                if (anchor) {
                    announce(this, other);
                }
            }
            members.add(this);
        }
    }

    /** Reports onExitRoom(0) when a room was entered; the others hear the user leave. */
    public void exitRoom() {
        synchronized (TRTCCloud.class) {
            if (leave(true)) {
                log("exitRoom");
            }
        }
    }

    public void startLocalAudio(int quality) {
        if (!permitted(Manifest.permission.RECORD_AUDIO)) {
            post(l -> l.onError(ERR_MIC_NOT_AUTHORIZED, "microphone not authorized", null));
            return;
        }
        audioCaptured = true;
        publishAudio();
    }

    public void stopLocalAudio() {
        audioCaptured = false;
        publishAudio();
    }

    public void muteLocalAudio(boolean mute) {
        audioMuted = mute;
        publishAudio();
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void muteLocalVideo(int streamType, boolean mute) {
        videoMuted = mute;
        publishVideo();
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        if (!permitted(Manifest.permission.CAMERA)) {
            post(l -> l.onError(ERR_CAMERA_NOT_AUTHORIZED, "camera not authorized", null));
            return;
        }
        videoCaptured = true;
        publishVideo();
    }

    public void stopLocalPreview() {
        videoCaptured = false;
        publishVideo();
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId, int streamType) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    /** Reports the room's members every interval ms (the SDK's floor of 100 ms) until turned off. */
    public void enableAudioVolumeEvaluation(boolean enable, TRTCCloudDef.TRTCAudioVolumeEvaluateParams params) {
        mainHandler.removeCallbacks(volumeReport);
        volumeInterval = enable ? Math.max(100, params != null ? params.interval : 300) : 0;
        if (enable) {
            mainHandler.postDelayed(volumeReport, volumeInterval);
        }
    }

    /** No audio is captured here, so the frame listener is never called. */
    public void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
    }

    private boolean permitted(String permission) {
        return context == null || context.checkPermission(permission, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean publishesAudio() {
        return audioCaptured && !audioMuted;
    }

    private boolean publishesVideo() {
        return videoCaptured && !videoMuted;
    }

    /** Tells the listener of `to` that the anchor `from` is in the room, with what it publishes. */
    private static void announce(TRTCCloud from, TRTCCloud to) {
        final String id = from.userId;
        final boolean audio = from.publishesAudio();
        final boolean video = from.publishesVideo();
        to.post(l -> l.onRemoteUserEnterRoom(id));
        if (audio) {
            to.post(l -> l.onUserAudioAvailable(id, true));
        }
        if (video) {
            to.post(l -> l.onUserVideoAvailable(id, true));
        }
    }

    private void publishAudio() {
        final boolean available = publishesAudio();
        final String id = userId;
        forOthers(other -> other.post(l -> l.onUserAudioAvailable(id, available)));
    }

    private void publishVideo() {
        final boolean available = publishesVideo();
        final String id = userId;
        forOthers(other -> other.post(l -> l.onUserVideoAvailable(id, available)));
    }

    private interface Member {
        void visit(TRTCCloud other);
    }

    /** The other members of this cloud's room, when this cloud is an anchor in one. */
    private void forOthers(Member member) {
        synchronized (TRTCCloud.class) {
            List<TRTCCloud> members = room != null && anchor ? rooms.get(room) : null;
            if (members != null) {
                for (TRTCCloud other : members) {
                    if (other != this) {
                        member.visit(other);
                    }
                }
            }
        }
    }

    /** Leaves the room, if any; true if there was one. */
    private boolean leave(boolean reportExit) {
        if (room == null) {
            return false;
        }
        final String id = userId;
        forOthers(other -> other.post(l -> l.onRemoteUserLeaveRoom(id, 0)));
        List<TRTCCloud> members = rooms.get(room);
        members.remove(this);
        if (members.isEmpty()) {
            rooms.remove(room);
        }
        room = null;
        if (reportExit) {
            post(l -> l.onExitRoom(0));
        }
        return true;
    }

    private void reportVolume() {
        ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumes = new ArrayList<>();
        synchronized (TRTCCloud.class) {
            List<TRTCCloud> members = room != null ? rooms.get(room) : null;
            if (members != null) {
                for (TRTCCloud member : members) {
                    if (member.anchor) {
                        TRTCCloudDef.TRTCVolumeInfo info = new TRTCCloudDef.TRTCVolumeInfo();
                        info.userId = member.userId;
                        volumes.add(info);
                    }
                }
            }
        }
        TRTCCloudListener l = listener;
        if (l != null) {
            l.onUserVoiceVolume(volumes, 0);
        }
        if (volumeInterval > 0) {
            mainHandler.postDelayed(volumeReport, volumeInterval);
        }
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
