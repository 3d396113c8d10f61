/*
 * Callback through which a view learns that playback of a given URI started or stopped.
 */
package com.eltalix.yanxishe.modules.mp3play;

public interface PlayStateListener {
    void onPlayStopped(String uriString);
    void onPlayStarted(String uriString);
}
