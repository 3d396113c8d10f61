/*
 * Hooks called as a player is attached and detached.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

public interface PlayerLifecycle {
    void onAttached();

    void onDetached();
}
