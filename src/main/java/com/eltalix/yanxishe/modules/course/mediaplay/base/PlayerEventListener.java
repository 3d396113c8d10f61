/*
 * Events a player reports, from idle and prepared through buffering, progress, speed change,
 * completion, release and errors, plus a shouldIntercept flag the listener answers.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

public interface PlayerEventListener {
    void onIdle();

    void onPrepared(VideoPlayer player);

    void onStart(VideoPlayer player);

    void onBuffering(VideoPlayer player, int percent);

    void onProgress(VideoPlayer player, long position, long bufferedPosition, long duration);

    void onCompletion(VideoPlayer player);

    void onSpeedChanged(VideoPlayer player, float speed);

    void onRelease(VideoPlayer player);

    void onError(VideoPlayer player, int code, String message);

    boolean shouldIntercept();
}
