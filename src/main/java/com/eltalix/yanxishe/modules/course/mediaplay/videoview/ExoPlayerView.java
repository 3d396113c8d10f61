/*
 * Wraps an ExoPlayer in a frame layout that shows video on a freshly created TextureView inside an
 * aspect-ratio container, and reports playback to a PlayerEventListener. play stores the URL and
 * calls startPlay. startPlay tears down any previous player, builds a new surface and player,
 * prepares the media source at the pending seek position and starts the progress thread.
 * PlayerEventHandler receives player callbacks and drives listener notifications, audio focus,
 * retries with alternate DNS settings and error reporting. ProgressTicker polls onAttached and
 * onDetached to push progress and download speed. Getters read the player only on its application
 * looper and otherwise return cached values.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.videoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.video.VideoListener;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaThread;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlaybackErrorChecker;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerEventListener;
import com.eltalix.yanxishe.modules.course.mediaplay.base.VideoUrlProvider;
import com.eltalix.yanxishe.modules.course.mediaplay.base.WeakDurationListener;
import app.audiofocus.AudioFocusManager;
import app.player.VideoPlayerView;
import app.player2.ExoPlayerFactory;
import app.player2.ExoSourceManager;
import app.settings.UserSettings;
import util.NetworkUtils;
import duration.DurationProvider;
import report.PlayErrorReporter;

/**
 * Exo视频播放器
 */

public class ExoPlayerView extends FrameLayout implements VideoPlayerView {
    private static final String TAG = "ExoPlayerView";

    // 提供课程时长数据
    private DurationProvider durationListener;
    /**
     * Used only when reporting playback errors, where it is passed to PlayErrorReporter.
     */
    private VideoUrlProvider videoInfoListener;
    // 监听视频的播放
    private PlayerEventListener playListener;

    private Context context;
    // 播放控件
    private SimpleExoPlayer exoPlayer;
    /**
     * Receives player state, error and video-size events, and is also registered as the texture
     * view's layout listener while the video is rotated.
     */
    private PlayerEventHandler eventHandler;
    /**
     * Builds each media source with DNS on or off; its cache is released together with each
     * player.
     */
    private ExoSourceManager sourceFactory;
    // 播放宽高比适配

    private AspectRatioFrameLayout ratioLayout;
    private MediaSource mediaSource;
    /**
     * Recreated by resetSurface on every start; a player renders into whichever instance exists
     * when createPlayer runs.
     */
    private TextureView textureView;

    // 播放进度的线程
    private MediaThread progressThread;
    /**
     * Task handed to progressThread each time playback starts.
     */
    private WeakDurationListener progressTask;

    /**
     * Measures download throughput for every media source; onDetached reads it.
     */
    private SpeedMeter speedMeter;

    // 数据缓存
    private long cachedPosition;
    /**
     * cacheCurrentState takes these snapshots while playing, and the getters return them when
     * called off the player's application looper; releasePlayer zeroes them.
     */
    private long cachedCacheProgress;
    private long cachedDuration;
    /**
     * Set directly from onIsPlayingChanged rather than by cacheCurrentState.
     */
    private boolean cachedPlaying;

    // Video相关
    private long seekPosition = -1;
    private int resizeMode = 0;
    /**
     * Last rotation in degrees from onVideoSizeChanged; onLayoutChange reapplies it to the texture
     * view.
     */
    private int videoRotation;

    // 音频焦点管理
    private AudioFocusManager focusManager;
    /**
     * Maps focus changes to pause, stop with reason 1 and resume, each skipped while
     * ignoreFocusGrab is set.
     */
    private PlaybackControlCallbacks focusControl;
    // 保留外部配置
    private boolean ignoreFocusGrab;
    /**
     * Last speed accepted by setSpeed, 0 until one is accepted; startPlay falls back to it for
     * out-of-range requests, and getSpeed returns it off the player looper.
     */
    private float speed;
    /**
     * Reused by retries and by error reports.
     */
    private String mediaUrl;

    // 重试相关
    private boolean needsRetry = false;
    /**
     * releasePlayer sets needsRetry and playback starting clears it, so only failures before
     * playback begins are retried; retryCount counts those retries and resets on start or once
     * retries run out.
     */
    private int retryCount;
    /**
     * Errors trigger replays while retryCount is below this; with 2, the third consecutive failure
     * reaches onError.
     */
    private int maxRetries = 2;

    /**
     * Calls onAttached and onDetached every 30 ms on the main looper while the player reports
     * playing.
     */
    private ProgressTicker progressTicker;


    public ExoPlayerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ExoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 释放并创建TextureView
     */
    private void resetSurface() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Replaces whatever the ratio layout held; this has to run before createPlayer so the new
        // player binds to this view.
        textureView = new TextureView(context);
        textureView.setLayoutParams(params);
        ratioLayout.removeAllViews();
        ratioLayout.addView(textureView);
    }

    /**
     * Uses the listener's shouldIntercept as the audio flag; with no listener the content counts
     * as audio.
     */
    private boolean isAudioOnly() {
        if (playListener != null) {
            return playListener.shouldIntercept();
        }
        return true;
    }

    /**
     * 接受外部配置，构建依赖组件
     */
    private void init(Context context) {
        this.context = context;
        // Inflating first makes exo_ratio_frame available to findViewById below.
        LayoutInflater.from(context).inflate(R.layout.layout_exo_player_view, this, true);
        eventHandler = new PlayerEventHandler();
        speedMeter = new SpeedMeter();
        ratioLayout = findViewById(R.id.exo_ratio_frame);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        applyResizeMode(ratioLayout,resizeMode);

        sourceFactory = ExoSourceManager.create(context);
        focusManager = new AudioFocusManager();
        focusControl = new PlaybackControlCallbacks();
        progressTask = new WeakDurationListener(this);
        // Holds this view weakly; its event listener is added to each new player in createPlayer.
        progressTicker = new ProgressTicker(this);
    }

    /**
     * Runs on each transition to playing. It clears retry state so later errors go straight to
     * onError, drops the pending seek, notifies onPrepared and requests audio focus unless
     * ignoreFocusGrab is set.
     */
    private void onPlayingStarted() {
        needsRetry = false;
        retryCount = 0;
        seekPosition = -1;

        if (playListener != null) {
            playListener.onPrepared(this);
        }
        if (focusManager != null && !ignoreFocusGrab) {
            focusManager.requestFocus(focusControl);
        }
    }


    /**
     * Called for STATE_ENDED and forwarded to the listener's onStart.
     */
    private void onPlayCompleted() {
        if (playListener != null) {
            playListener.onStart(this);
        }
    }

    /**
     * Called for STATE_BUFFERING and forwarded to the listener's onCompletion.
     */
    private void onBufferingStarted() {
        if (playListener != null) {
            playListener.onCompletion(this);
        }
    }

    /**
     * Called right after the player is told to play; forwarded to onIdle.
     */
    private void notifyPlayStart() {
        if (playListener != null) {
            playListener.onIdle();
        }
    }

    private static void applyResizeMode(AspectRatioFrameLayout videoLayout, int resizeMode) {
        videoLayout.setResizeMode(resizeMode);
    }

    /**
     * Reuses an existing MediaThread; stopProgressThread nulls it, so the next start builds a new
     * one.
     */
    private void startProgressThread() {
        if (progressThread == null) {
            progressThread = new MediaThread();
        }
        progressThread.start(progressTask);
    }

    private void startPlay(String url, float speed, boolean useDns) {
        // releasePlayer always leaves exoPlayer null, so a new player is always created below, and
        // resetSurface must come first so that player renders into the new TextureView;
        // releasePlayer also sets needsRetry for this attempt.
        releasePlayer();
        resetSurface();

        if (exoPlayer == null) {
            exoPlayer = createPlayer();
        }

        KLogger.logEvent(TAG, "startPlay-->" + url.toString());
        sourceFactory.setDnsEnabled(useDns);
        // The same SpeedMeter is passed to every source.
        mediaSource = sourceFactory.createMediaSource(url, speedMeter);

        KLogger.logDebugText("mSeekTo-->" + seekPosition);

        // A seek stored by seekTo while not playing becomes the start position; -1 means start at
        // 0.
        long seekTo = seekPosition != -1 ? seekPosition : 0;

        exoPlayer.setMediaSource(mediaSource, seekTo);
        exoPlayer.prepare();
        exoPlayer.play();

        notifyPlayStart();
        // Out-of-range speeds fall back to the last accepted one, e.g. play(url, 3f) reuses the
        // previous speed; if none was accepted, setSpeed(0) returns early and the player keeps its
        // default.
        setSpeed(speed > 0f && speed <= 2f ? speed : this.speed);
        startProgressThread();
    }


    private void cacheCurrentState() {
        // Snapshots only while playing, so after a pause the cached values keep the last playing
        // position.
        if (isPlaying()) { // 正在播放，调用正常
            cachedPosition = getCurrentPosition();
            cachedCacheProgress = getCacheProgress();
            cachedDuration = getDuration();
        }
    }



    private void stopProgressThread() {
        if (progressThread != null) {
            progressThread.stop();
            progressThread = null;
        }
    }

    private void clearSurface() {
        // Paints the current TextureView black so the last frame does not stay visible after stop;
        // any failure here is printed and ignored.
        try {
            if (textureView != null) {
                Canvas canvas = textureView.lockCanvas(null);
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                }
                textureView.unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private SimpleExoPlayer createPlayer() {
        // Binds the player to the current textureView and registers the event handler for player
        // and video events plus the ticker's listener; releasePlayer undoes each of these.
        SimpleExoPlayer player = ExoPlayerFactory.createPlayer(context);
        com.google.android.exoplayer2.ExoPlayer.VideoComponent videoComponent = player.getVideoComponent();
        if (videoComponent != null) {
            videoComponent.setVideoTextureView(textureView);
            videoComponent.addVideoListener(eventHandler);
        }
        player.addListener(eventHandler);
        player.addListener(progressTicker.getEventListener());
        return player;
    }

    public void releasePlayer() {
        // Detaches listeners and the surface, releases the player and the source cache, and resets
        // the cached snapshot.
        if (exoPlayer != null) {
            com.google.android.exoplayer2.ExoPlayer.VideoComponent videoComponent = exoPlayer.getVideoComponent();
            if (videoComponent != null) {
                if (eventHandler != null) {
                    exoPlayer.removeListener(eventHandler);
                    exoPlayer.removeListener(progressTicker.getEventListener());
                    videoComponent.removeVideoListener(eventHandler);
                }
                if (textureView != null) {
                    videoComponent.clearVideoTextureView(textureView);
                }
            }
            exoPlayer.release();
            exoPlayer = null;
        }
        if (sourceFactory != null) {
            sourceFactory.releaseCache();
        }
        mediaSource = null;
        // Arms retries for the next attempt; cleared again once playback actually starts.
        needsRetry = true;
        cachedPosition = cachedCacheProgress = cachedDuration = 0;
        cachedPlaying = false;
    }


    /**
     * Called from onPlayerError. With maxRetries 2, retryCount 1 gives 1 <= 1 and uses the user's
     * DNS setting, while retryCount 2 uses its opposite. It replays mediaUrl, which only
     * play sets.
     */
    public void retryPlay() {
        retryCount += 1;

        boolean dnsEnabled = retryCount <= maxRetries / 2
                ? UserSettings.isVideoIpDnsEnabled()
                : !UserSettings.isVideoIpDnsEnabled();

        // startPlay releases the failed player and rebuilds surface, player and source, which sets
        // needsRetry again.
        startPlay(mediaUrl, speed, dnsEnabled);
    }


    @Override
    public CourseDurationModel getDurationModel() {
        // Fills the provider's model with live state, converting milliseconds to whole seconds,
        // e.g. a position of 125300 ms becomes 125; returns null when there is no provider or it
        // supplies no model.
        CourseDurationModel courseDurationModel = null;
        if (durationListener != null) {
            courseDurationModel = durationListener.provideDurationModel();
            if (courseDurationModel != null) {
                courseDurationModel.setIsAudio(isAudioOnly());
                courseDurationModel.setPlaying(isPlaying());
                courseDurationModel.setWatchSpeed(getSpeed());
                courseDurationModel.setVideoStartOffset(getCurrentPosition() / 1000);
                courseDurationModel.setVideoLength(getDuration() / 1000);
            }
        }
        return courseDurationModel;
    }

    @Override
    public void onAttached() {
        // Called by ProgressTicker on each tick; while playing it refreshes the snapshot used by
        // off-looper getters and reports position, buffered position and duration via onProgress.
        if (isPlaying()) {
            cacheCurrentState();
            if (playListener != null) {
                playListener.onProgress(this, cachedPosition, cachedCacheProgress, cachedDuration);
            }
        }
    }

    @Override
    public void onDetached() {
        if (playListener != null) {
            // Called right after onAttached on each tick; reports SpeedMeter's latest rate in
            // MB/s, or 0 when there is no meter.
            float speed = speedMeter != null ? speedMeter.getDownloadSpeed() : 0;
            playListener.onSpeedChanged(this,speed);
        }
    }

    /**
     * 开始播放，是否使用DNS由用户设置决定
     */
    @Override
    public void play(String url, float speed) {
        KLogger.logEvent(TAG, "startPlayWithDNS-->" + url);
        mediaUrl = url;
        // DNS use follows the user's setting here; retries may flip it.
        startPlay(url, speed, UserSettings.isVideoIpDnsEnabled());
    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() {
        // Ignored when no player exists; otherwise pauses and reports onRelease to the listener.
        if (exoPlayer != null) {
            exoPlayer.pause();
            if (playListener != null) {
                playListener.onRelease(this);
            }
        }
        KLogger.logEvent(TAG, "pause-->");
    }

    /**
     * 停止播放
     */
    @Override
    public void release() {
        // Reason 0 marks a stop through release; focus loss uses 1.
        stopWithReason(0);
    }

    /**
     * 停止播放并释放播放器，reason 回调给监听者
     */
    public void stopWithReason(int reason) {
        // onBuffering gets the reason only when a player was actually released; the progress
        // thread, audio focus and surface are cleared either way.
        if (exoPlayer != null) {
            releasePlayer();
            if (playListener != null) {
                playListener.onBuffering(this,reason);
            }
        }
        stopProgressThread();
        KLogger.logEvent(TAG, "release-->");
        if (null != focusManager) {
            focusManager.abandonFocus();
        }
        clearSurface();
    }

    /**
     * 返回当前的缓冲进度
     */
    public long getCacheProgress() {
        if (exoPlayer != null) {
            // ExoPlayer state is read only on its application looper; other threads get the value
            // cacheCurrentState stored, which is refreshed only while playing.
            return Looper.myLooper() == exoPlayer.getApplicationLooper() ?
                    exoPlayer.getBufferedPosition() : cachedCacheProgress;
        }
        return 0;
    }

    /**
     * 返回当前的播放时间
     */
    public long getCurrentPosition() {
        if (exoPlayer != null) {
            return Looper.myLooper() == exoPlayer.getApplicationLooper() ?
                    exoPlayer.getCurrentPosition() : cachedPosition;
        }
        return 0;
    }

    /**
     * 返回当前视频总长
     */
    @Override
    public long getDuration() {
        if (exoPlayer != null) {
            return Looper.myLooper() == exoPlayer.getApplicationLooper() ?
                    exoPlayer.getDuration() : cachedDuration;
        }
        return 0;
    }

    /**
     * 获取当前的播放速度
     */
    public float getSpeed() {
        if (exoPlayer != null) {
            // Off the player looper this returns the last speed accepted by setSpeed.
            if (Looper.myLooper() != exoPlayer.getApplicationLooper()) {
                return speed;
            }

            PlaybackParameters parameters = exoPlayer.getPlaybackParameters();
            return parameters != null ? parameters.speed : 0.0f;
        }
        return 0f;
    }

    /**
     * 是否处于播放状态
     */
    @Override
    public boolean isPlaying() {
        if (exoPlayer != null) {
            // Off the looper this uses cachedPlaying, which onIsPlayingChanged updates.
            return Looper.myLooper() == exoPlayer.getApplicationLooper() ?
                    exoPlayer.isPlaying() : cachedPlaying;
        }
        return false;
    }

    /**
     * 重新开始播放
     */
    @Override
    public void resume() {
        if (exoPlayer != null) {
            // A seek stored while not playing is applied before resuming; it stays set until
            // playback starts.
            if (seekPosition != -1) {
                exoPlayer.seekTo(seekPosition);
            }
            exoPlayer.play();
        }
        KLogger.logEvent(TAG, "resume");
    }

    /**
     * 拖动需要跳转的位置
     */
    @Override
    public void seekTo(long position) {
        // Negative positions become 0. While playing, the position is clamped to the duration,
        // e.g. 90000 in a 60000 ms video seeks to 60000; otherwise it is stored for the next
        // startPlay or resume.
        position = position >= 0 ? position : 0;

        if (isPlaying()) {
            if (position > exoPlayer.getDuration()) {
                position = exoPlayer.getDuration();
            }
            exoPlayer.seekTo(position);
        } else {
            seekPosition = position;
        }
    }

    /**
     * 设置播放状态回调
     */
    @Override
    public void setIPlayListener(PlayerEventListener playListener) {
        this.playListener = playListener;
    }

    /**
     * 外部参数设置：是否忽略焦点抢占
     */
    public void setIgnoreFocusGrab(boolean ignoreFocusGrab) {
        this.ignoreFocusGrab = ignoreFocusGrab;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    /**
     * 是否静音
     */
    @Override
    public void setMute(boolean mute) {
        // Volume 0 mutes and 1 restores full volume; without a player the call has no effect.
        if (exoPlayer != null) {
            if (mute) {
                exoPlayer.setVolume(0);
            } else {
                exoPlayer.setVolume(1);
            }
        }
    }

    /**
     * 设置课程时间曝光监听
     */
    @Override
    public void setOnCourseDurationListener(DurationProvider durationListener) {
        this.durationListener = durationListener;
    }

    @Override
    public void setOnVideoInfoListener(VideoUrlProvider videoInfoListener) {
        this.videoInfoListener = videoInfoListener;
    }

    /**
     * 播放速度变化
     */
    @Override
    public void setSpeed(float speedRate) {
        // Accepts only rates in (0, 2]; for example 0 or 2.5 leave both the stored speed and the
        // player unchanged. Pitch stays at 1.
        if (speedRate <= 0f || speedRate > 2f) {
            return;
        }
        this.speed = speedRate;

        if (null != exoPlayer) {
            PlaybackParameters param = new PlaybackParameters(speedRate, 1f);
            if (null != exoPlayer) {
                exoPlayer.setPlaybackParameters(param);
            }
        }
    }

    /**
     * Estimates download speed in MB/s from each chunk's size and the time since the previous
     * chunk.
     */
    private static final class SpeedMeter implements TransferListener {
        // 下载当前速度
        private float speed;
        // 上次传输的时间
        private long lastTransferTime;

        public float getDownloadSpeed() {
            return speed;
        }

        @Override
        public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {

        }

        @Override
        public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {

        }

        @Override
        public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
            long nowTime = System.currentTimeMillis();
            // Seconds since the previous chunk; on the first call lastTransferTime is 0, so the
            // interval is huge and the speed near 0.
            float interval = (nowTime - lastTransferTime) / 1000.0f;
            // Chunks in the same millisecond keep the old speed instead of dividing by zero.
            // Example: 524288 bytes after 0.5 s gives 0.5 MB / 0.5 s = 1.0 MB/s.
            if (interval != 0) {
                speed = bytesTransferred / 1048576.0f / interval;
            }
            lastTransferTime = System.currentTimeMillis();
        }

        @Override
        public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        }
    }

    /**
     * 音频焦点处理的回调
     */
    private class PlaybackControlCallbacks implements AudioFocusManager.FocusCallback {

        @Override
        public boolean isPlaybackActive() {
            return ExoPlayerView.this.isPlaying();
        }

        @Override
        public void pausePlayback() {
            // Every action returns early while ignoreFocusGrab is set, so focus changes leave
            // playback alone in that mode.
            if (ignoreFocusGrab) {
                return;
            }
            ExoPlayerView.this.pause();
        }

        @Override
        public void stopPlayback() {
            if (ignoreFocusGrab) {
                return;
            }
            // Reason 1 tells the listener the stop came from focus loss rather than release.
            ExoPlayerView.this.stopWithReason(1);
        }

        @Override
        public void start() {
            if (ignoreFocusGrab) {
                return;
            }
            ExoPlayerView.this.resume();
        }
    }

    /**
     * Turns player events into listener calls and keeps the layout in step with the video's size
     * and rotation.
     */
    private final class PlayerEventHandler implements Player.EventListener, VideoListener, View.OnLayoutChangeListener {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            KLogger.logDebugText("onIsPlayingChanged-->" + isPlaying);

            // Feeds the flag that isPlaying returns off the player looper.
            cachedPlaying = isPlaying;
            if (isPlaying) {
                onPlayingStarted();
            }
        }

        @Override
        public void onPlaybackStateChanged(@Player.State int playbackState) {
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    onBufferingStarted();
                    break;
                case Player.STATE_ENDED:
                    onPlayCompleted();
                    break;
            }
        }

        // 播放失败相关处理
        @Override
        public void onPlayerError(ExoPlaybackException exception) {
            // type is -1 when there is no exception and appears in brackets in the error message.
            int type = exception != null ? exception.type : -1;

            // 先尝试重试，在重试步骤中首先切换链接的获取方式
            // 然后在重试阶段全部失败，则回调给上层处理
            if (needsRetry && retryCount < maxRetries) {
                retryPlay();
            } else {
                retryCount = 0;
                if (playListener != null) {
                    String msg = "[" + type + "]播放出错";
                    playListener.onError(ExoPlayerView.this, 2001, msg);
                }
            }

            // Connection errors end here and are not reported; other errors are reported only
            // while the device is online.
            if (PlaybackErrorChecker.isConnectionError(exception, 1)) {
                return;
            }

            boolean connected = NetworkUtils.isConnected();

            if (connected && exception != null) {
                PlayErrorReporter.report(exception, type, mediaUrl, videoInfoListener, 1);
            }
        }

        /**
         * 根据视频宽高比和旋转角度调整显示
         */
        @Override
        public void onVideoSizeChanged(int width, int height, int rotationDegrees, float pixelWidthHeightRatio) {
            // Example: 1920x1080 with pixel ratio 1 gives 1.778, and at 90 or 270 degrees this
            // becomes 0.5625; a zero dimension yields 1.
            float videoAspectRatio = (height == 0 || width == 0) ? 1 : (width * pixelWidthHeightRatio) / height;
            if (rotationDegrees == 90 || rotationDegrees == 270) {
                videoAspectRatio = 1 / videoAspectRatio;
            }
            // The layout listener is removed before it is re-added so repeated size changes do not
            // register it twice, and it is kept only for nonzero rotation.
            if (videoRotation != 0) {
                textureView.removeOnLayoutChangeListener(this);
            }
            videoRotation = rotationDegrees;
            if (videoRotation != 0) {
                textureView.addOnLayoutChangeListener(this);
            }
            AspectRatioFrameLayout.applyTextureViewRotation(textureView, videoRotation);
            ratioLayout.setAspectRatio(videoAspectRatio);
        }

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
            // Reapplies the stored rotation after each layout change of the rotated TextureView.
            AspectRatioFrameLayout.applyTextureViewRotation((TextureView) v, videoRotation);
        }
    }
}
