// Stand-in for TXVodPlayer of the Tencent LiteAV SDK (not in the TRTC edition; native code). There is
// no decoder here: a start with a URL reports "play begin" (2004) on the main looper and counts as
// playing until paused or stopped; nothing is drawn.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener vodListener;
    private boolean playing;
    private int session;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setLoop(boolean loop) {
    }

    public void setStartTime(float seconds) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.vodListener = listener;
    }

    /** The live-player listener form; this player reports through its vod listener only. */
    public void setPlayListener(ITXLivePlayListener listener) {
    }

    /** Returns 0 when started, -1 for an empty URL. */
    public int startVodPlay(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        playing = true;
        final int current = ++session;
        mainHandler.post(() -> {
            if (current == session && vodListener != null) {
                vodListener.onPlayEvent(this, TXLivePlayer.PLAY_EVT_PLAY_BEGIN, TXLivePlayer.event("play begin"));
            }
        });
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        session++;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }
}
