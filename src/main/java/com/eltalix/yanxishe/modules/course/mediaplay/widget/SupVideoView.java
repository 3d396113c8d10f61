/*
 * Video view that inflates its layout, puts an ExoPlayerView into it, hosts one swappable play
 * controller and keeps the playback state: url, progress, speed, mute and paused. Playback goes
 * through startPlay, reached from play, playAt, restorePlayback and togglePlay. startPlay resets
 * the controller, releases the previous player, then seeks and plays. Player events come back
 * through PlayerEventRelay into the onPlayCallBack methods, which update the controller and flags
 * and then forward to an optional PlayCallBackListener. Broadcasts for connectivity and closed
 * system dialogs, plus headset-unplug bus events, reach overridable hooks or pause playback.
 * Subclass hooks such as canPlay, getPageId and the cache getters return neutral defaults here.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.event.EventReceiver;
import app.event.RxBus;
import app.player.VideoPlayerView;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallBackListener;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerEventListener;
import com.eltalix.yanxishe.modules.course.mediaplay.base.VideoPlayer;
import com.eltalix.yanxishe.modules.course.mediaplay.base.VideoUrlProvider;
import com.eltalix.yanxishe.modules.course.mediaplay.videoview.ExoPlayerView;
import com.eltalix.yanxishe.tools.DeviceSettings;

import java.lang.ref.WeakReference;

import util.AppContextProvider;
import util.DensityHelper;
import util.MusicController;
import duration.DurationProvider;

public class SupVideoView extends RelativeLayout implements PlayCallBackListener {
    /**
     * Points at videoView while playing; release sets it back to null, and togglePlay treats null
     * as the cue to restart playback.
     */
    protected VideoPlayer currentPlayer;
    private FrameLayout controllerContainer;
    protected DurationProviderImpl durationProvider;
    protected PageIdProvider videoInfoListener;
    private SupBasePlayController controller;
    protected Context context;
    protected PlayCallBackListener playCallBackListener;
    /**
     * Last known position: callbacks update it, while release, resetController and the end of
     * playback set it back to 0.
     */
    protected long progress = 0l;
    protected FrameLayout videoViewContainer;
    protected FrameLayout tvPlayerContainer;
    protected FrameLayout barrageContainer;
    protected boolean autoPlay = false;
    private String url;
    private float speed = 1f;
    private boolean mute = false, ended;
    private String pageId;
    private boolean paused = false;
    private boolean fullscreenEnabled = false;
    private MusicController orientationHelper;
    private OrientationCallbackImpl orientationCallback;
    private VideoPlayerView videoView;
    private PlayerEventRelay playerListener;
    private ConnectionReceiver connectionReceiver;
    private boolean released = false;

    /**
     * ***************************begin 记录用户播放时长相关接口*************************************************************
     */
    protected boolean isDurationEnabled() {
        return false;
    }

    protected String getPageId() {
        return "";
    }

    protected boolean canAutoRotate() {
        return true;
    }

    /**
     * @param pageId           课程pageId
     * @param isLandScapeMode: 是否横屏
     * @return
     */
    protected CourseDurationModel loadDurationModel(String pageId, boolean isLandScapeMode) {
        return null;
    }

    private CourseDurationModel getDurationModel() {
        // With the default isDurationEnabled, every duration request gets null and
        // loadDurationModel is never reached.
        if (!isDurationEnabled()) {
            return null;
        }
        // The landscape flag comes from controller.isLandscape by way of isControllerShowing, and
        // is false when no controller is set.
        boolean isLandScape = isControllerShowing();
        return loadDurationModel(pageId, isLandScape);
    }
    /**
     * ***************************end 记录用户播放时长相关接口*************************************************************
     */

    public SupVideoView(Context context) {
        super(context);
        init(context);
    }

    public SupVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SupVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public long getCahceProgress() {
        return 0l;
    }

    public float getCahceSpeed() {
        return 1f;
    }

    public void resume() {
        if (canPlay(autoPlay)) {
            if (currentPlayer != null) {
                currentPlayer.resume();
            }

        }
    }

    protected boolean canPlay(boolean autoPlay) {
        return true;
    }

    public void refreshController() {
        if (controller != null) {
            controller.refresh();
        }
    }

    public void restorePlayback() {
        if (progress == 0) {
            // 0 means nothing was kept, for example after release or the end of playback, so the
            // subclass cache is asked; the base getter also returns 0.
            progress = getCahceProgress();
        }
        // Only an exact 1x speed is replaced by the cached speed, so a speed the user chose, such
        // as 1.5, is kept.
        if (speed == 1) {
            speed = getCahceSpeed();
        }
        startPlay(url, progress, speed, true);
    }

    public void play(String url, long progress) {
        playAt(url, progress, true);
    }

    public void startPlay(String url, long progress, float speed, boolean autoPlay) {
        // A null or empty url stops here, after logging and a toast, and leaves all state
        // untouched.
        if (TextUtils.isEmpty(url)) {
            KLogger.logError("200", "数据异常", "startPlay=url=null");
            ToastUtils.showLong("播放地址错误,请返回重新播放");
            return;
        }
        this.speed = speed;
        this.url = url;
        // When a subclass's canPlay refuses, url and speed are already stored, so a later
        // restorePlayback retries with them. This branch calls the controller directly, so
        // setController must have run by then.
        if (autoPlay && !canPlay(this.autoPlay)) {
            controller.onPlayNotAllowed();
            return;
        }
        resetController();
        // release sets progress to 0, so the requested position is assigned only after it.
        release();
        this.progress = progress;

        if (videoView != null) {
            videoView.setIPlayListener(playerListener);
            // The seek is set before play, so playback begins at the requested position; for
            // example, 30000 starts 30000 into the stream.
            videoView.seekTo(progress);
            videoView.play(url, speed);
            currentPlayer = videoView;
            ended = false;
            released = false;
        }
    }

    public void playAt(String url, long progress, boolean autoPlay) {
        startPlay(url, progress, speed, autoPlay);
    }

    /**
     * Pauses while playing, resumes when paused, otherwise starts playback again.
     */
    protected void togglePlay() {
        if (currentPlayer == null) {
            // No player means never started or already released, so playback is rebuilt from the
            // stored url, progress and speed.
            restorePlayback();
            return;
        }
        if (isPlaying2()) {
            pausePlayback();
        } else if (paused) {
            resume();
        } else {
            // Neither playing nor paused, for example after the end of playback, so playback
            // starts again from the url.
            restorePlayback();
        }
    }

    public void togglePlayback() {
        togglePlay();
    }

    public boolean isPlaying2() {
        if (currentPlayer != null) {
            return currentPlayer.isPlaying();
        } else {
            return false;
        }
    }

    public boolean isPaused() {
        // True only when the pause flag from onPlayCallBackPause is set and the player is not
        // currently playing.
        return !isPlaying2() && paused;
    }

    public long getDuration() {
        return currentPlayer != null ? currentPlayer.getDuration() : 0L;
    }

    public long getCurrentProgress() {
        return progress;
    }

    public boolean isPortrait() {
        // Reports portrait when DeviceSettings.getMusicVolume() returns 0.
        return DeviceSettings.getMusicVolume() == 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterConnectionReceiver();
    }

    @Override
    protected void onLayout(boolean hasChanged, int left, int top, int right, int bottom) {
        super.onLayout(hasChanged, left, top, right, bottom);
        // Visibility is recomputed only when the bounds change. For example, a view 40dp tall is
        // under the 50dp limit, so the controller and barrage layers are hidden.
        if (hasChanged) {
            int viewHeight = bottom - top;
            int criticalValue = DensityHelper.getInstance().dp2px(50f);
            if (viewHeight <= criticalValue) {
                barrageContainer.setVisibility(GONE);
                controllerContainer.setVisibility(GONE);
            } else {
                controllerContainer.setVisibility(VISIBLE);
                barrageContainer.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onPlayCallBackEnd(boolean status) {
        hideController();
        // Clearing progress and paused here means the next togglePlay goes through restorePlayback
        // and asks the cache for a position.
        ended = true;
        if (controller != null) {
            controller.onControlsShown(status);
        }
        if (playCallBackListener != null) {
            playCallBackListener.onPlayCallBackEnd(status);
        }
        progress = 0;
        paused = false;
    }

    @Override
    public void onPlayCallBackPause() {
        hideController();
        if (controller != null) {
            controller.onPlayEnd();
        }
        // togglePlay reads this flag to choose resume rather than a full restart.
        paused = true;
        if (playCallBackListener != null) {
            playCallBackListener.onPlayCallBackPause();
        }
    }

    @Override
    public void onPlayCallBackProgress(long progress, final long duration, long bufferPercentage) {
        // While the user is dragging the seek control, its position is not overwritten; the stored
        // progress is still updated.
        if (controller != null && !controller.isSeeking()) {
            controller.onProgressUpdate(progress, duration, bufferPercentage);
        }
        this.progress = progress;
        if (playCallBackListener != null) {
            playCallBackListener.onPlayCallBackProgress(progress, duration, bufferPercentage);
        }
    }

    @Override
    public void onPlayCallBackRelease(int playbackState) {
        if (controller != null) {
            controller.onPlayEnd();
        }
        paused = false;
        if (playCallBackListener != null) {
            playCallBackListener.onPlayCallBackRelease(playbackState);
        }
        // When canAutoRotate is true the context is cast to Activity, so such views must be built
        // with an Activity context.
        if (context != null) {
            boolean autoRotate = canAutoRotate();
            if (autoRotate) {
                AppContextProvider.onVideoRelease((Activity) context);
            }
        }
    }

    @Override
    public void onPlayCallBackStart(boolean status) {
        hideController();
        if (context != null) {
            boolean autoRotate = canAutoRotate();
            if (autoRotate) {
                AppContextProvider.onVideoStart((Activity) context);
            }
        }
        if (controller != null) {
            controller.hide();
            controller.onFullscreenChanged(status);
        }
        if (playCallBackListener != null) {
            playCallBackListener.onPlayCallBackStart(status);
        }
        // Applies the stored mute flag to the player that just started, so a setMute called before
        // playback still takes effect.
        setMute(mute);
    }

    public void init(final Context context) {
        // Views are built before helpers, and context is assigned first because both steps use it.
        this.context = context;
        initViews();
        initHelpers();
    }

    public void setController(SupBasePlayController controller, SupBasePlayController.PlayControllerListener controllerListener) {
        // A null controller is ignored and keeps any existing one; otherwise the container is
        // emptied, so only one controller is attached at a time.
        if (controller == null) {
            return;
        }
        if (controllerContainer != null) {
            controllerContainer.removeAllViews();
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        controllerContainer.addView(controller, params);
        this.controller = controller;
        controller.setControllerListener(controllerListener);
    }

    public void hideController() {
        if (controller != null) {
            controller.hide();
        }
    }

    protected void initHelpers() {
        orientationCallback = new OrientationCallbackImpl();
        orientationHelper = new MusicController();
        // The receiver is registered once, at construction; onDetachedFromWindow unregisters it,
        // and onAttachedToWindow does not register it again.
        registerConnectionReceiver();
    }

    protected void initViews() {
        LayoutInflater.from(context).inflate(R.layout.sup_video_view, this, true);
        videoViewContainer = findViewById(R.id.video_view_container);
        tvPlayerContainer = findViewById(R.id.tv_player_container);
        videoView = new ExoPlayerView(context);
        videoView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        videoViewContainer.addView((View) videoView);
        controllerContainer = (FrameLayout) findViewById(R.id.play_controller_container);
        playerListener = new PlayerEventRelay();
        // Both providers hold this view only through weak references and are handed to the player
        // view below.
        durationProvider = new DurationProviderImpl(this);
        videoInfoListener = new PageIdProvider(this);
        videoView.setOnCourseDurationListener(durationProvider);
        videoView.setOnVideoInfoListener(videoInfoListener);
        // Headset events arrive over RxBus, and earphone removal pauses playback.
        RxBus.getInstance().subscribeIntent(new HeadsetHandler().bindToActivity(context));
        // onLayout changes this container's visibility, so the container is looked up here during
        // construction.
        barrageContainer = findViewById(R.id.play_barrage_layer);
    }

    public void setSpeed(float speed) {
        KLogger.logDebugText("setSpeed-->" + speed);
        // The stored speed is also used by later playAt and play calls, even when no player exists
        // yet.
        this.speed = speed;
        if (currentPlayer != null) {
            currentPlayer.setSpeed(speed);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (currentPlayer != null) {
            currentPlayer.setMute(mute);
        }
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPlayCallBackListener(PlayCallBackListener playCallBackListener) {
        this.playCallBackListener = playCallBackListener;
    }

    /**
     * Gives the player duration models by calling back into the view; once the view has been
     * collected, it returns null.
     */
    public static class DurationProviderImpl implements DurationProvider {
        private final WeakReference<SupVideoView> viewRef;

        @Override
        public CourseDurationModel getDurationModel() {
            SupVideoView view = viewRef.get();
            if (view != null) {
                return view.getDurationModel();
            }
            return null;
        }

        private DurationProviderImpl(SupVideoView view) {
            this.viewRef = new WeakReference<>(view);
        }
    }

    /**
     * Its getVideoUrl returns the view's getPageId value, which is empty in the base class, or
     * null once the view has been collected.
     */
    public static class PageIdProvider implements VideoUrlProvider {
        private final WeakReference<SupVideoView> viewRef;

        @Override
        public String getVideoUrl() {
            SupVideoView view = viewRef.get();
            if (view != null) {
                return view.getPageId();
            }
            return null;
        }

        private PageIdProvider(SupVideoView view) {
            this.viewRef = new WeakReference<>(view);
        }
    }

    /**
     * Maps player events onto this view's handlers: onStart runs onPlayCallBackEnd, onPrepared
     * runs onPlayCallBackStart, onRelease runs onPlayCallBackPause, onBuffering runs
     * onPlayCallBackRelease and onIdle shows loading.
     */
    private class PlayerEventRelay implements PlayerEventListener {

        @Override
        public void onError(VideoPlayer mp, int errCode, String desc) {
            SupVideoView.this.onError(errCode, desc);
        }

        @Override
        public void onSpeedChanged(VideoPlayer mp, float speed) {
            SupVideoView.this.onSpeedChanged(speed);
        }

        @Override
        public void onIdle() {
            onLoadingStart();
        }

        @Override
        public void onProgress(VideoPlayer mp, final long progress, final long duration,
                               long bufferPercentage) {
            onPlayCallBackProgress(progress, duration, bufferPercentage);
        }

        @Override
        public void onBuffering(VideoPlayer mp, int percent) {
            onPlayCallBackRelease(percent);
        }

        @Override
        public void onCompletion(VideoPlayer mp) {
            refreshController();
        }

        @Override
        public void onStart(VideoPlayer mp) {
            onPlayCallBackEnd(autoPlay);
        }

        @Override
        public void onRelease(VideoPlayer mp) {
            onPlayCallBackPause();
        }

        @Override
        public boolean shouldIntercept() {
            // Returns the autoPlay field, which starts false and is not assigned anywhere else in
            // this class.
            return autoPlay;
        }

        @Override
        public void onPrepared(VideoPlayer mp) {
            onPlayCallBackStart(autoPlay);
        }
    }

    protected void onError(int errCode, String desc) {
        // release clears the player and progress, so a later togglePlay rebuilds playback through
        // restorePlayback.
        release();
        hideController();
        if (controller != null) {
            controller.onPlayEnd();
        }
    }

    protected void onSpeedChanged(float speed) {
        if (controller != null) {
            controller.updateSpeed(speed);
        }
    }

    protected void onHomeKeyPressed() {

    }

    protected void onLoadingStart() {
        if (controller != null) {
            controller.showLoading();
        }
    }

    public void onNetworkChanged() {
    }

    public void setIgnoreFocusGrab(boolean ignore) {
        if (videoView instanceof ExoPlayerView) {
            ((ExoPlayerView) videoView).setIgnoreFocusGrab(ignore);
        }
    }

    protected boolean isControllerShowing() {
        return controller != null && controller.isLandscape();
    }

    public void disableOrientationSensor() {
        // stop is called only if the sensor had been enabled, so the helper is never stopped
        // without first being started.
        if (fullscreenEnabled && orientationHelper != null) {
            orientationHelper.stop();
        }
        fullscreenEnabled = false;
    }

    public void enableOrientationSensor() {
        // Sets fullscreenEnabled, then starts the sensor when a helper exists.
        fullscreenEnabled = true;
        if (fullscreenEnabled && orientationHelper != null) {
            orientationHelper.start(orientationCallback);
        }
    }

    private class HeadsetHandler extends EventReceiver<Intent> {

        @Override
        public void onEvent(Intent intent) {
            // Intents that are null or have no action are ignored; every action except earphone
            // removal falls through with no effect.
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            final String action = intent.getAction();
            switch (action) {
                case "ACTION_EARPHONE_OUT": {
                    pausePlayback();
                    break;
                }
            }
        }
    }

    public void pausePlayback() {
        // The paused flag is not set here; it is set only when the player reports back through
        // onPlayCallBackPause.
        if (currentPlayer != null) {
            currentPlayer.pause();
        }
    }

    public void release() {
        if (currentPlayer != null) {
            currentPlayer.release();
        }
        paused = false;
        progress = 0l;
        currentPlayer = null;
        // Clears every playback field, so isPlaying2 and getDuration return false and 0 until the
        // next startPlay.
        released = true;
        hideController();
    }

    protected void resetController() {
        if (controller != null) {
            controller.reset();
        }
        progress = 0L;
    }

    private class ConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents that are null or have no action are dropped before the action is checked.
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            if (intent.getAction() == "android.intent.action.CLOSE_SYSTEM_DIALOGS") {
                KLogger.logVerbose("recentapps");
                onHomeKeyPressed();
            } else if (intent.getAction() == ConnectivityManager.CONNECTIVITY_ACTION) {
                KLogger.logVerbose("网络变换");
                onNetworkChanged();
            }

        }
    }

    private void registerConnectionReceiver() {
        connectionReceiver = new ConnectionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        context.registerReceiver(connectionReceiver, filter);
    }

    private void unregisterConnectionReceiver() {
        try {
            if (connectionReceiver != null) {
                // Setting the field to null makes a repeated unregister do nothing, and the catch
                // absorbs an unregister the system rejects.
                context.unregisterReceiver(connectionReceiver);
                connectionReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class OrientationCallbackImpl implements MusicController.Callback2 {

        @Override
        public boolean isFullscreen() {
            // Reports the controller's screen-lock state, or false when no controller is set.
            if (controller != null) {
                return controller.isScreenLocked();
            }
            return false;
        }

        @Override
        public int getRequestedOrientation2() {
            // A context that is not an Activity has no requested orientation, so portrait is
            // reported instead.
            if (context != null && context instanceof Activity) {
                return ((Activity) context).getRequestedOrientation();
            } else {
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }

        @Override
        public void setOrientation(int orientation) {
            // Orientation changes are passed to the controller and ignored when none is set.
            if (controller != null) {
                controller.setOrientation(orientation);
            }
        }
    }
}
