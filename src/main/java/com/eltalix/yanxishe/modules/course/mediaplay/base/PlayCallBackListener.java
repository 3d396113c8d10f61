/*
 * Callbacks a video view reports to its host as playback starts, pauses, progresses, is released
 * or ends.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

/**
 * 播放回调监听
 */

public interface PlayCallBackListener {

    void onPlayCallBackStart(boolean fullScreen);

    void onPlayCallBackPause();

    void onPlayCallBackProgress(long duration, long position, long playPercent);

    void onPlayCallBackRelease(int playType);

    void onPlayCallBackEnd(boolean fullScreen);
}
