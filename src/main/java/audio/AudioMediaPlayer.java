/*
 * Plays an audio stream through an ExoMediaPlayer and relays its callbacks to one registered
 * listener. play records the source and calls startPlayback, which tears down any earlier player
 * and media thread, builds a fresh player and prepares it at any remembered seek position, then
 * restarts the thread and requests audio focus. Player errors come back through the inner
 * PlayerEventListener, which retries a limited number of times, flipping the IP DNS mode on later
 * tries, before reporting to the listener. Focus changes arrive through FocusHandler and map onto
 * resume, pause and release.
 */
package audio;

import android.content.Context;
import android.text.TextUtils;

import app.audiofocus.AudioFocusManager;
import app.player2.ExoMediaPlayer;
import app.settings.UserSettings;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaThread;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlaybackErrorChecker;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerBinder;
import com.eltalix.yanxishe.modules.course.mediaplay.base.VideoPlayer;
import com.eltalix.yanxishe.modules.course.mediaplay.base.VideoUrlProvider;
import com.eltalix.yanxishe.modules.course.mediaplay.base.WeakDurationListener;

import util.NetworkUtils;
import duration.DurationProvider;
import report.PlayErrorReporter;

public class AudioMediaPlayer implements VideoPlayer {

    public static String TAG = "AudioMediaPlayer";
    private final Context context;
    private final AudioFocusManager focusManager;
    private final FocusHandler focusHandler;
    private com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerEventListener listener;
    private PlayerEventListener playerListener = new PlayerEventListener();
    private ExoMediaPlayer player;
    private MediaThread mediaThread;
    private WeakDurationListener playbackWorker;
    private String dataSource;
    /**
     * Pending seek, where -1 means none. seekTo sets it while not playing, the next prepare or
     * resume uses it, and onPlaying clears it.
     */
    private long seekPosition = -1L;
    private int retryCount;
    /**
     * With 2, maxRetries / 2 is 1, so the first retry keeps the user's DNS mode and the second
     * inverts it; a third error goes to the listener.
     */
    private int maxRetries = 2;
    /**
     * Set when an existing player is released and cleared by onPlaying, so only errors after a
     * restart and before playback begins trigger retries.
     */
    private boolean retryPending;
    private VideoUrlProvider playbackInfo;

    private float speed;
    private DurationProvider durationProvider;

    public AudioMediaPlayer(Context context) {
        this.context = context;
        this.player = createPlayer(context);
        this.focusHandler = new FocusHandler();
        this.focusManager = new AudioFocusManager();
        this.playbackWorker = new WeakDurationListener(this);
    }

    public void play(String data) {
        play(data, 1f);
    }

    @Override
    public void play(String data, float speed) {
        KLogger.logEvent(TAG, "startPlayWithDNS-->" + data);
        this.dataSource = data;
        // dataSource is kept so retry can restart the same URL; this first attempt uses the saved
        // IP DNS setting.
        startPlayback(data, speed, UserSettings.isVideoIpDnsEnabled());
    }

    @Override
    public CourseDurationModel getCourseDurationModel() {
        if (player == null) {
            return null;
        }
        if (durationProvider != null) {
            CourseDurationModel model = durationProvider.getCourseDurationModel();
            if (model != null) {
                model.setIsAudio(true);
                model.setMediaType("");
                model.setPlaying(isPlaying());
                model.setWatchSpeed(getSpeed());
                // Integer division turns a position of 90500 into 90, so partial units are
                // dropped.
                model.setVideoStartOffset(getCurrentPosition() / 1000);
                model.setVideoLength(getDuration() / 1000);
            }
            return model;
        }
        return null;
    }

    @Override
    public void unbind() {
        PlayerBinder.unbind(this);
    }

    @Override
    public void bind() {
        PlayerBinder.bind(this);
    }

    private void startPlayback(String data, float speed, boolean ipDns) {
        KLogger.logEvent(TAG, "startPlay-->" + data);
        // release the old player before starting a new one
        releasePlayer(false, 0);
        this.speed = speed;
        if (player == null) {
            player = createPlayer(context);
        }
        player.setDataSource(context, data, ipDns);
        // seekPosition is cleared only in onPlaying, so a seek requested before a failed start
        // carries into the retries.
        player.prepare(seekPosition);
        startThread();
        if (focusManager != null) {
            focusManager.requestFocus(focusHandler);
        }
        // Speed is applied after the player exists because setSpeed does nothing while player is
        // null; this.speed keeps the value for retry.
        setSpeed(speed);
    }

    private void startThread() {
        // stopThread discards a stopped thread, so each playback after a release starts a new
        // MediaThread.
        if (mediaThread == null) {
            mediaThread = new MediaThread();
        }
        mediaThread.start(playbackWorker);
    }


    private void stopThread() {
        if (mediaThread != null) {
            mediaThread.stop();
            mediaThread = null;
        }
    }


    private ExoMediaPlayer createPlayer(Context context) {
        // The player gets the application context rather than the one passed in, and both of its
        // callbacks route through the single PlayerEventListener.
        ExoMediaPlayer player = new ExoMediaPlayer(context.getApplicationContext());
        player.setErrorListener(playerListener);
        player.setProgressListener(playerListener);
        return player;
    }

    /**
     * notify controls whether the listener hears about the release with the given state: 0 from
     * release(), 1 when focus loss stops playback, and nothing from startPlayback.
     */
    private void releasePlayer(boolean notify, int state) {
        if (player != null) {
            retryPending = true;
            if (player.isPlaying()) {
                player.destroy();
            }
            player.release();
            if (listener != null && notify) {
                listener.onBuffering(this, state);
            }

            // Called before player is nulled below, since setWakeLock returns early once player is
            // null.
            setWakeLock(false);
        }
        stopThread();
        player = null;
        KLogger.logEvent(TAG, "release-->");
    }

    @Override
    public boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
            if (listener != null) {
                listener.onRelease(this);
            }
        }
        KLogger.logEvent(TAG, "pause-->");
    }

    @Override
    public void release() {
        releasePlayer(true, 0);
        focusManager.abandonFocus();
    }

    @Override
    public void resume() {
        if (player != null) {
            if (seekPosition != -1L) player.seekTo(seekPosition);
            player.start();
        }
        KLogger.logEvent(TAG, "resume");
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }


    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public float getSpeed() {
        if (player != null) {
            return player.getSpeed();
        }
        return 1f;
    }

    @Override
    public void seekTo(long pos) {
        // Seeks at once only while playing; otherwise the position is stored for the next prepare
        // or resume.
        if (player != null && player.isPlaying()) {
            player.seekTo(pos);
        } else {
            this.seekPosition = pos;
        }
    }

    @Override
    public void setMute(boolean mute) {
        if (player == null) return;
        player.setMute(mute);
    }

    @Override
    public void setSpeed(float speed) {
        if (player == null) return;
        player.setSpeed(speed);
    }

    public void retry() {
        if (TextUtils.isEmpty(dataSource)) return;
        boolean ipDns;
        // retryCount is incremented here, while onPlayerError compares it before calling, so with
        // maxRetries 2 onPlayerError starts at most two retries between successful starts.
        if (++retryCount <= maxRetries / 2) {
            ipDns = UserSettings.isVideoIpDnsEnabled();
        } else {
            // later retries switch the DNS mode
            ipDns = !UserSettings.isVideoIpDnsEnabled();
        }

        startPlayback(dataSource, speed, ipDns);
    }

    public void setListener(com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerEventListener listener) {
        this.listener = listener;
    }

    public void setWakeLock(boolean hold) {
        if (player == null) return;
        if (hold) {
            player.setWakeMode(2);
        } else {
            player.setWakeMode(0);
        }
    }

    public class PlayerEventListener implements ExoMediaPlayer.ErrorListener, ExoMediaPlayer.ProgressListener {

        @Override
        public void onProgress(long pos, long buffered, long duration) {
            if (listener != null) {
                listener.onProgress(AudioMediaPlayer.this, pos, buffered, duration);
            }

        }

        @Override
        public void onCompletion() {
            if (listener != null) {
                listener.onStart(AudioMediaPlayer.this);
            }
        }

        @Override
        public void onPlaying() {
            // Playback started, so the retry state and any pending seek are reset for the next
            // failure.
            retryPending = false;
            seekPosition = -1L;
            retryCount = 0;

            if (listener != null) {
                listener.onPrepared(AudioMediaPlayer.this);
            }

            setWakeLock(true);
        }

        @Override
        public void onBuffering() {
            if (listener != null) {
                listener.onCompletion(AudioMediaPlayer.this);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Either a retry runs or the listener gets error 2001, never both.
            if (retryPending && retryCount < maxRetries) {
                retry();
            } else if (listener != null) {
                listener.onError(AudioMediaPlayer.this, 2001, "数据链接中断，重连");
            }

            // When isConnectionError returns true nothing is reported; otherwise the error is
            // reported only while the network is connected.
            if (PlaybackErrorChecker.isConnectionError(error, 0)) {
                return;
            }
            if (NetworkUtils.isConnected() && error != null) {
                PlayErrorReporter.report(error, error.type, dataSource, playbackInfo, 0);
            }
        }
    }

    private class FocusHandler implements AudioFocusManager.FocusCallback {

        @Override
        public void start() {
            AudioMediaPlayer.this.resume();
        }

        @Override
        public boolean isPlaybackActive() {
            return AudioMediaPlayer.this.isPlaying();
        }

        @Override
        public void pausePlayback() {
            AudioMediaPlayer.this.pause();
        }

        @Override
        public void stopPlayback() {
            // Unlike release(), this path keeps audio focus, since abandonFocus is not called.
            AudioMediaPlayer.this.releasePlayer(true, 1);
        }
    }
}
