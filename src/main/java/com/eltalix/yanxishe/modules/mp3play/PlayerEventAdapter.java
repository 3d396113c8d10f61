/*
 * Lets subclasses implement only onStateChanged. Error, start and buffering events are funneled
 * into it, speed changes are handed to PlayerSpeedHelper, and the remaining player callbacks do
 * nothing.
 */
package com.eltalix.yanxishe.modules.mp3play;

import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerEventListener;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerSpeedHelper;
import com.eltalix.yanxishe.modules.course.mediaplay.base.VideoPlayer;

public abstract class PlayerEventAdapter implements PlayerEventListener {

    /**
     * Called on each error, start and buffering event; neither the player nor the event details
     * are passed on.
     */
    public abstract void onStateChanged();

    @Override
    public void onError(VideoPlayer player, int what, String extra) {
        onStateChanged();
    }
    @Override
    public void onStart(VideoPlayer player) {
        onStateChanged();
    }

    @Override
    public void onBuffering(VideoPlayer player, int bufferingPercent) {
        onStateChanged();
    }
    /**
     * Prepared, idle, completion, progress and release events are ignored, so a subclass gets no
     * callback for them unless it overrides these methods.
     */
    @Override
    public void onPrepared(VideoPlayer player) {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onCompletion(VideoPlayer player) {

    }

    @Override
    public void onSpeedChanged(VideoPlayer player, float mSpeed) {
        PlayerSpeedHelper.applySpeed(this, player, mSpeed);
    }

    @Override
    public void onProgress(VideoPlayer player, long position, long duration, long
            bufferedPosition) {

    }

    @Override
    public void onRelease(VideoPlayer player) {

    }
}
