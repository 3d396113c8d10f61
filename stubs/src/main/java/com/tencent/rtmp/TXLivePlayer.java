// Stand-in for TXLivePlayer of the Tencent LiteAV SDK (left out because it loads native libraries).
// There is no stream decoder here: a start with a URL reports "connected" (2001) and "play begin" (2004)
// on the main looper and counts as playing until paused or stopped; nothing is drawn.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    static final int PLAY_EVT_CONNECT_SUCC = 2001;
    static final int PLAY_EVT_PLAY_BEGIN = 2004;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private boolean playing;
    private int session;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /** Returns 0 when started, -1 for an empty URL. */
    public int startLivePlay(String playUrl, int playType) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        playing = true;
        final int current = ++session;
        mainHandler.post(() -> {
            if (current == session && listener != null) {
                listener.onPlayEvent(PLAY_EVT_CONNECT_SUCC, event("connected to " + playUrl));
            }
            if (current == session && listener != null) {
                listener.onPlayEvent(PLAY_EVT_PLAY_BEGIN, event("play begin"));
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

    static Bundle event(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("EVT_MSG", message);
        return bundle;
    }
}
