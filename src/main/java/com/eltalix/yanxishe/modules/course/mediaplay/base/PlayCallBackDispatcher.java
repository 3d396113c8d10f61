/*
 * Static entry points that take a playback callback listener together with progress positions or a
 * release play type.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

public final class PlayCallBackDispatcher {

    public static void dispatchProgress(PlayCallBackListener listener, long position, long bufferedPosition, long duration) {
    }

    public static void dispatchRelease(PlayCallBackListener listener, int playType) {
    }
}
