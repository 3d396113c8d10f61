package report;

import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.modules.course.mediaplay.base.VideoUrlProvider;
import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Reports a playback error the player could not recover from: the error type, the url played and
 * the page it was played for, tagged as video (kind 1) or audio (other kinds).
 */
public final class PlayErrorReporter {

    private PlayErrorReporter() {
    }

    public static void report(ExoPlaybackException error, int type, String dataSource, VideoUrlProvider provider, int kind) {
        String tag = kind == 1 ? "视频播放错误" : "音频播放错误";
        String page = provider != null ? provider.getVideoUrl() : null;
        String info = "type=" + type + ", url=" + dataSource + ", page=" + page;
        KLogger.reportError(tag, "play_error", info, error);
    }
}
