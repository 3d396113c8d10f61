/*
 * Supplies the address of the video to play.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

/**
 * 视频播放地址提供者
 */

public interface VideoUrlProvider {

    String getVideoUrl();
}
