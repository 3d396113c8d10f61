/*
 * Static bind and unbind hooks that take a player lifecycle.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

public final class PlayerBinder {

    public static void bind(PlayerLifecycle player) {
    }

    public static void unbind(PlayerLifecycle player) {
    }
}
