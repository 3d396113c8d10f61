/*
 * Lets MediaThread read a player's duration model through a weak reference, so the tick does not
 * keep the player reachable.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;

import java.lang.ref.WeakReference;

public class WeakDurationListener implements MediaThread.OnMediaThreadListener {
    private WeakReference<DurationPlayerLifecycle> playerRef;

    public WeakDurationListener(DurationPlayerLifecycle player) {
        this.playerRef = new WeakReference<>(player);
    }

    private DurationPlayerLifecycle getPlayer() {
        if (playerRef != null) {
            return playerRef.get();
        }
        return null;
    }

    @Override
    public void onTick() {
    }

    @Override
    public CourseDurationModel getDurationModel() {
        DurationPlayerLifecycle player = getPlayer();
        if (player != null) {
            // Once the player has been collected this returns null, and MediaThread then skips
            // adding duration for that tick.
            return player.getDurationModel();
        }
        return null;
    }
}
