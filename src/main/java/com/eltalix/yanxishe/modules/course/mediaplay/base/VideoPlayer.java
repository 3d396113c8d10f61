/*
 * Playback controls a player exposes: play at a speed, pause, resume, seek, mute, release and
 * state queries.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

public interface VideoPlayer extends DurationPlayerLifecycle{

    //播放速度选项
    float[] SPEED_OPTIONS = {0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f};

    void play(String url, float speed);

    void pause();

    void resume();

    void setSpeed(float speed);

    void setMute(boolean isMute);

    void seekTo(long pos);

    long getDuration();

    void release();

    boolean isPlaying();
}
