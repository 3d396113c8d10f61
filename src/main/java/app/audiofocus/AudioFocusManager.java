/*
 * Tracks Android audio focus for one player and turns focus changes into calls on a FocusCallback.
 * requestFocus stores the callback, asks AudioManager for music-stream focus and applies the
 * result at once. Later changes arrive through FocusChangeListener, which records a state code (0,
 * 1, 2 or 3) and whether playback was active, then calls adjustAudio. adjustAudio maps each state
 * to a callback call or a volume change. abandonFocus gives focus back, resets the state, restores
 * any ducked volume and drops the callback.
 */
package app.audiofocus;

import android.content.Context;
import android.media.AudioManager;

import com.eltalix.debug.klog.KLogger;

import java.lang.ref.WeakReference;

import util.AppContextHolder;

/**
 * 处理音视频播放时的音频焦点变化（丢失焦点暂停，降低音量，重新获得焦点恢复播放等）
 */

public class AudioFocusManager {


    /**
     * 被打断时是否正在播放，用于重新获得焦点后恢复播放
     */
    private boolean pausedByFocusLoss = false;

    /**
     * 焦点变化监听器 AudioFocusChangeListener
     */
    AudioManager.OnAudioFocusChangeListener focusListener = new FocusChangeListener(this);

    /**
     * 对焦监听回调
     */
    private FocusCallback callback;

    /**
     * 获取 音频管理器实例
     */
    private final AudioManager audioManager = (AudioManager) AppContextHolder.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);

    /**
     * 当前的音频对焦情况：0 失去焦点，1 可降低音量，2 获得焦点，3 暂时失去焦点
     */
    private int focusState;

    /**
     * 降低音量前的音量
     */
    private int savedVolume;


    /**
     * Reports false when no callback is set, so every later playback check treats a missing player
     * as idle.
     */
    private boolean bizIsPlaying() {
        if (callback == null) {
            return false;
        } else {
            return callback.isPlaying3();
        }

    }

    /**
     * 暂停上一次播放的视频
     */
    private void restartLast() {
        if (callback == null) {
            return;
        }
        // With a callback that overrides none of the defaults, isPlaying3 is false and pause2 is
        // never reached.
        if (bizIsPlaying()) {
            callback.pause2();
        }
    }

    /**
     * 恢复上一次播放视频的播放
     */
    private void startLast() {
        if (callback == null) {
            return;
        }
        // Reached for state 0, which includes a denied request; with the interface defaults,
        // resume2 ends in stopPlayback.
        callback.resume2();
    }

    /**
     * 重新播放音视频
     */
    private void restart() {
        if (callback == null) {
            return;
        }
        // Starts only when the player reports idle, so a player that kept running through the
        // interruption is not started twice.
        if (!bizIsPlaying()) {
            callback.start();
        }
    }

    /**
     * 根据当前的焦点情况调整播放和音量
     */
    private void adjustAudio() {

        // Each branch reads only focusState, so callers must set it before calling this method.
        if (focusState == 0) {
            // 失去焦点或未获取到焦点
            startLast();
        } else if (focusState == 3) {
            // 暂时失去焦点，暂停正在播放的音视频
            restartLast();
        } else if (focusState == 1) {
            // 可降低音量时，将音量调为原来的2/3继续播放
            if (audioManager != null) {
                // The volume before ducking is kept in savedVolume so restoreVolume can put it
                // back when focus returns.
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Integer math rounds down: 15 becomes 10, 7 becomes 4, and 1 becomes 0.
                int realTempVolume = savedVolume * 2 / 3;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, realTempVolume, 0);
            }
        } else if (focusState == 2) {
            // 获得焦点，恢复原来的音量，被打断前正在播放则重新播放
            restoreVolume();
            // The flag is cleared before restart, so one regain resumes playback at most once per
            // interruption.
            if (pausedByFocusLoss) {
                pausedByFocusLoss = false;
                restart();
            }
        }

    }


    /**
     * Gives back the volume saved before a duck, once.
     */
    private void restoreVolume() {
        // A zero savedVolume means there is nothing to restore, which also covers a duck from
        // volume 0.
        if (savedVolume > 0) {
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            }
            // Clearing it turns a second restore, such as abandonFocus after a regain, into a
            // no-op.
            savedVolume = 0;
        }
    }

    /**
     * 释放焦点
     */
    public void abandonFocus() {

        if (audioManager == null) {
            return;
        }

        // Focus is matched by listener, so this must be the same instance that was passed to
        // requestAudioFocus.
        audioManager.abandonAudioFocus(focusListener);

        // Resetting the flag stops a stale interruption from restarting playback after a later
        // request.
        focusState = 0;
        pausedByFocusLoss = false;
        restoreVolume();

        // After this, bizIsPlaying returns false and every callback step returns early until
        // requestFocus supplies a new callback.
        callback = null;
        KLogger.logVerbose("释放焦点 abandonAudioFocus");

    }

    /**
     * 获取音视频焦点
     */
    public void requestFocus(FocusCallback callback) {

        if (audioManager == null) {
            return;
        }
        this.callback = callback;
        // Asks for long-term focus on the music stream; focusListener then receives the later
        // changes.
        int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // 音频焦点被允许
            focusState = 2;
        } else {
            // 音频焦点不被允许
            focusState = 0;
        }
        // Applies the new state at once: a grant restores any saved volume, and a denial takes the
        // state 0 path.
        adjustAudio();

        KLogger.logDebugText("tryToGetAudioFocus" + result);
    }


    /**
     * 作为焦点变化的监听器
     */
    static public class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        /**
         * Held weakly so the registered listener does not keep the manager alive; once the manager
         * is collected, focus changes are ignored.
         */
        private WeakReference<AudioFocusManager> owner;

        public AudioFocusManager getOwner() {
            if (owner != null && owner.get() != null) {
                return owner.get();
            }
            return null;
        }

        public FocusChangeListener(AudioFocusManager owner) {
            this.owner = new WeakReference<>(owner);
        }


        @Override
        public void onAudioFocusChange(int focusChange) {
            AudioFocusManager owner = getOwner();
            if (owner == null) {
                return;
            }
            switch (focusChange) {
                // 暂时失去焦点，暂停播放
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    KLogger.logVerbose("AUDIOFOCUS_LOSS_TRANSIENT");
                    // Remembers that playback was active so the later AUDIOFOCUS_GAIN can start it
                    // again.
                    if (owner.bizIsPlaying()) {
                        owner.pausedByFocusLoss = true;
                    }
                    owner.focusState = 3;
                    break;
                // 暂时失去焦点，可降低音量继续播放
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    KLogger.logVerbose("被短音效打断(系统提示音等)，音量降为0");
                    // Only the state is set here; adjustAudio lowers the volume.
                    owner.focusState = 1;
                    break;
                // 长时间失去焦点，例如QQ音乐等
                case AudioManager.AUDIOFOCUS_LOSS:
                    KLogger.logVerbose("被其他音视频打断(QQ音乐等)，暂停");
                    if (owner.bizIsPlaying()) {
                        owner.pausedByFocusLoss = true;
                    }
                    owner.focusState = 0;
                    break;
                // 重新获得焦点，恢复音量和播放
                case AudioManager.AUDIOFOCUS_GAIN:
                    KLogger.logVerbose("重新获取音频焦点，恢复原来的音量并恢复播放" + owner.savedVolume);
                    owner.focusState = 2;
                    break;
                // Other focus codes leave focusState as it is, and adjustAudio then repeats the
                // action for the current state.
                default:
                    break;
            }

            owner.adjustAudio();
        }
    }

    /**
     * 音频变化的回调接口
     */
    public interface FocusCallback {

        /**
         * Called when focus returns after an interruption that found the player active, and only
         * if the player now reports idle.
         */
        void start();

        // The players implement these under their own names; the defaults lead to them.
        default boolean isPlaying3() {
            // Default chain: isPlaying3 asks isPlaybackActive, which is false unless the player
            // overrides it.
            return isPlaybackActive();
        }

        default boolean isPlaybackActive() {
            return false;
        }

        default void pause2() {
            pausePlayback();
        }

        default void pausePlayback() {
        }

        /**
         * Focus lost for good: the player stops.
         */
        default void resume2() {
            stopPlayback();
        }

        default void stopPlayback() {
        }

    }


}
