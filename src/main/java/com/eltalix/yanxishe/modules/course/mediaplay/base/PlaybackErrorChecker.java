/*
 * Decides whether an ExoPlayer error came from a failed or timed-out network connection and, only
 * in that case, reports it through KLogger tagged as a video or audio error.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.eltalix.debug.klog.EltaLixException;
import com.eltalix.debug.klog.KLogger;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 播放错误检查
 */
public class PlaybackErrorChecker {

    /**
     * 检查网络问题引起的播放错误
     *
     * @param error 播放异常
     * @param type  类型 1:视频 其他:音频
     * @return true 表示是网络问题引起的播放异常
     */
    public static boolean isConnectionError(ExoPlaybackException error, int type) {
        boolean connectionError = false;
        if (error != null) {
            // Only source errors are inspected, which also keeps getSourceException from being
            // called on other error types, where ExoPlayer rejects it.
            if (error.type == ExoPlaybackException.TYPE_SOURCE) {
                IOException sourceException = error.getSourceException();
                if (sourceException != null && sourceException.getCause() != null) {
                    Throwable cause = sourceException.getCause();
                    // Only the wrapped cause is checked, so a ConnectException that is itself the
                    // source exception returns false.
                    if (cause instanceof ConnectException || cause instanceof SocketTimeoutException) {
                        //连接错误 || 连接超时
                        connectionError = true;
                    }
                }
            }
        }
        if (connectionError) {
            // 记录对应的日志
            String tag = "音频播放错误";
            // For example, type 1 reports a video error, while 0 or 2 report an audio error.
            if (type == 1) {
                tag = "视频播放错误";
            }
            KLogger.reportError(new EltaLixException(tag, error));
        }
        return connectionError;
    }
}
