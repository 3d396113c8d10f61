/*
 * Static hook taking a listener, a player and a playback speed.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

public final class PlayerSpeedHelper {

    public static void applySpeed(PlayerEventListener listener, VideoPlayer player, float speed) {
    }
}
