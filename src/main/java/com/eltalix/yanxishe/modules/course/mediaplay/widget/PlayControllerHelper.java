/*
 * Declares one static callback that takes a play-controller listener and leaves it untouched.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget;

public final class PlayControllerHelper {

    public static void defaultCallback(SupBasePlayController.PlayControllerListener listener) {
    }
}
