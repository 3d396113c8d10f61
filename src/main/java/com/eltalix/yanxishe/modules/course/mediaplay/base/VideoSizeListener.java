/*
 * Receives a layout aspect ratio and whether the video is rotated.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

public interface VideoSizeListener {
    void onLayoutChanged(float ratio, boolean rotated);
}
