/*
 * Shared base controller for video playback that lays an overlay of lock, snapshot, loading,
 * gesture-feedback and thin bottom-progress views over the base controller, and passes user
 * actions to a PlayControllerListener set by the video view. Every seek path goes through one
 * SeekBarListener: scroll gestures and bar drags reach onProgressChanged, which moves the bottom
 * bar and shows the preview. Start and stop tracking set and clear the seeking flag, which blocks
 * control display and playback progress updates. Stopping reports the final position through
 * notifySeekTo. Clarity and speed menus open as fragments through the host activity's
 * FragmentManager, and most view methods assume initChildViews has already inflated the overlay.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentManager;

import com.eltalix.debug.klog.KLogger;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.modules.course.replay.dialog.PortraitSpeedFragmentDialog;
import com.eltalix.yanxishe.modules.course.replay.fragment.ClaritySelectItemsFragment;
import com.eltalix.yanxishe.modules.course.replay.fragment.SpeedSelectItemsFragment;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.AdjustLightView;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.AdjustProgressImageView;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.AdjustVoiceView;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.BasePlayController;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.SpeedUpTipView;
import com.eltalix.yanxishe.modules.course.replay.widget.VideoLockView;

import java.util.List;

import clarity.ClarityItem;
import ui.share.ShareListener;
import ui.ViewUtils;
import util.CollectionUtils;
import util.DensityHelper;
import util.ResourceUtils;

/**
 * 媒体播放器的控制统一入口
 * SupBasePlayController -> SupBaseControllerTopView
 * SupBasePlayController -> SupBaseControllerBottomView
 * 这是共用的基控制器
 */
public abstract class SupBasePlayController extends BasePlayController implements SupBaseControllerTopView.TopViewListener,
        SupBaseControllerBottomView.BottomViewListener {
    /**
     * Null until setControllerListener is called; each forwarding method checks for null, so
     * actions before then are dropped, isPlayerReady reports false and getDuration returns 0.
     */
    protected PlayControllerListener controllerListener;
    // 横竖屏底部进度条
    private ProgressBar bottomProgressBar;
    private VideoLoadingView loadingView;

    private View controllerView;
    private VideoLockView lockView;
    private ImageView snapshotButton;
    // 调进度时，拖动的时候的UI显示
    private AdjustProgressImageView progressImageView;
    private AdjustLightView lightView;
    private AdjustVoiceView voiceView;
    // 双击加速提示
    private SpeedUpTipView speedUpTipView;
    /**
     * Current clarity, given to the clarity menu as its selection and compared in ClarityListener
     * so that picking the current entry does nothing.
     */
    protected int clarityIndex;
    /**
     * 调进度条的步长
     */
    float maxSeekStep = 1000.0f * 30;
    /**
     * Created in initChildViews and shared by the seek bar, scroll seeking and
     * notifySeekStart/notifySeekStop, so every seek runs the same progress, preview and tracking
     * code.
     */
    protected SeekBarListener seekBarListener;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; meanwhile canShowControls refuses
     * and onProgressUpdate leaves the bottom bar and onPlayProgress alone.
     */
    private boolean seeking = false;

    public void setControllerListener(PlayControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    public boolean usePressedThumb() {
        return false;
    }

    public void onGestureStart() {
    }

    public void onGestureEnd() {
        // Runs the start hook first, then reapplies system settings, but only in landscape.
        onGestureStart();
        if (isLandscape()) {
            applySystemSettings();
        }
    }

    @Override
    protected void onControlsHide(boolean isLandscape) {
        // When controls hide, the snapshot button always goes; the thin bottom bar takes their
        // place only in portrait and only if shouldShowBottomProgress allows it.
        lockView.updateLockVisibility(isLandscape);
        snapshotButton.setVisibility(GONE);
        if (!isLandscape() && shouldShowBottomProgress()) {
            bottomProgressBar.setVisibility(VISIBLE);
        } else {
            bottomProgressBar.setVisibility(GONE);
        }
    }

    /**
     * 是否需要展示底部进度条
     */
    public boolean shouldShowBottomProgress() {
        return true;
    }

    protected abstract SeekBar getSeekBar();


    @Override
    public boolean canShowControls() {
        return !seeking;
    }

    public boolean isSeeking() {
        return seeking;
    }


    protected boolean canShowSnapshot(){
        return false;
    }


    @Override
    public void onControlsShown(boolean isControlsShown) {
        super.onControlsShown(isControlsShown);
        refreshControlsVisibility();
        lockView.resetLock();
    }




    protected void onPlayProgress(long progress, long bufferedPosition, long duration) {
    }


    public void onPlayerStateChanged() {

    }

    @Override
    public void onProgressUpdate(long progress, long bufferedPosition, long duration) {
        super.onProgressUpdate(progress, bufferedPosition, duration);

        // Playback ticks are ignored while seeking so they don't pull the bar away from the user's
        // drag.
        if (!seeking) {
            if (duration != 0) {
                // The bottom bar is a 0–100 percentage: progress 45000 of duration 90000 gives 50;
                // a zero duration leaves the bar unchanged but onPlayProgress still runs.
                bottomProgressBar.setProgress((int) ((progress * 100) / duration));
            }
            onPlayProgress(progress, bufferedPosition, duration);
        }
    }

    @Override
    public boolean isScreenLocked() {
        return lockView != null && lockView.isLocked();
    }

    public void onLockToggled() {

    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
        super.onFullscreenChanged(isFullscreen);
        hideLoadingView();

    }


    @Override
    public boolean isPlayerReady() {
        return null != controllerListener && controllerListener.isPlaying();
    }


    @Override
    public void onPlayPause() {
        if (null != controllerListener) {
            controllerListener.onPlayPause();
        }
    }

    @Override
    public void onBackClick() {
        if (null != controllerListener) {
            controllerListener.onBackClick();
        }
    }

    @Override
    public void onShare() {
        if (null != controllerListener) {
            controllerListener.onToShare();
        }
    }

    public long getDuration() {
        return controllerListener != null ? controllerListener.getDuration() : 0;
    }



    @Override
    protected void onScrollSeekForward(float percent) {
        super.onScrollSeekForward(percent);
        final SeekBar seekBar = getSeekBar();
        if (null == seekBar) {
            return;
        }
        // The step is the swipe fraction of the bar's max, capped at maxSeekStep: with max 600000
        // and percent 0.1 the raw step 60000 is cut to 30000.
        int next = (int) Math.min(maxSeekStep, percent * seekBar.getMax());
        // The current progress minus the step, clamped below to 0 and above to the bar's max.
        int newPosition = seekBar.getProgress() - next;
        if (newPosition < 0) {
            newPosition = 0;
        } else if (newPosition > seekBar.getMax()) {
            newPosition = seekBar.getMax();
        }
        seekBar.setProgress(newPosition);

        // seekTo runs the user-drag path and starts tracking; the matching stop comes from
        // onTouchEnd while the preview is showing.
        if (null != seekBarListener) {
            seekBarListener.seekTo(seekBar, newPosition);
        }
    }

    @Override
    protected void onScrollSeekBackward(float percent) {
        super.onScrollSeekBackward(percent);
        final SeekBar seekBar = getSeekBar();
        if (null == seekBar) {
            return;
        }
        int next = (int) Math.min(maxSeekStep, percent * seekBar.getMax());
        // The current progress plus the step, clamped to 0..max as in the other direction.
        int newPosition = seekBar.getProgress() + next;
        if (newPosition < 0) {
            newPosition = 0;
        } else if (newPosition > seekBar.getMax()) {
            newPosition = seekBar.getMax();
        }
        seekBar.setProgress(newPosition);
        if (null != seekBarListener) {
            seekBarListener.seekTo(seekBar, newPosition);
        }
    }

    @Override
    protected void onVolumeScroll(int newVolume) {
        // Without supportAdjustVoiceAndLight the gesture is dropped entirely, base handling
        // included; the brightness handler below follows the same rule.
        if (!supportAdjustVoiceAndLight) {
            return;
        }
        super.onVolumeScroll(newVolume);
        if (lightView != null) {
            lightView.showBrightness(newVolume);
        }
    }

    @Override
    protected void onBrightnessScroll(int brightness) {
        if (!supportAdjustVoiceAndLight) {
            return;
        }
        super.onBrightnessScroll(brightness);
        if (voiceView != null) {
            voiceView.showVolume(brightness);
        }
    }


    /**
     * The hook sees every change, but the bottom bar moves only for user changes, as
     * newPosition*100/getDuration(); a zero duration skips it.
     */
    protected void updateSeekProgress(SeekBar seekBar, int newPosition, boolean fromUser) {
        onSeekProgressChanged(seekBar, newPosition, fromUser);
        if (fromUser && getDuration() != 0) {
            bottomProgressBar.setProgress((int) ((newPosition * 100) / getDuration()));
        }
    }

    protected void onSeekPreview(int max,int newPosition) {
        // With supportAdjustProgress off, no preview appears and the controls are left as they
        // are.
        if (!supportAdjustProgress) {
            return;
        }
        // Landscape keeps the overlays refreshed; portrait dismisses the controls so the preview
        // stands alone.
        if (isLandscape()) {
            refreshControlsVisibility();
        } else {
            dismissControls();
        }
        if (progressImageView!=null) {
            progressImageView.showProgress(max, newPosition, null);
        }
    }

    /**
     * fromUser is not passed on; the listener gets only the position, and its default onSeekTo
     * forwards it to onSeek.
     */
    public void notifySeekTo(int position, boolean fromUser) {
        if (null != controllerListener) {
            controllerListener.onSeekTo(position);
        }
    }

    @Override
    protected void onTouchEnd() {
        super.onTouchEnd();
        // A visible preview means a scroll seek is under way, so lifting the finger commits it
        // through notifySeekStop; the light, voice and speed tips hide in every case.
        if (progressImageView != null && progressImageView.isShowing()) {
            notifySeekStop();
        }
        if (lightView != null) {
            lightView.setVisibility(GONE);
        }
        if (voiceView != null) {
            voiceView.setVisibility(GONE);
        }
        if (speedUpTipView != null) {
            speedUpTipView.hideTip();
        }
    }

    @Override
    protected void hideControlsView() {
        // Landscape keeps the lock icon; a locked screen shows the thin bottom bar, otherwise the
        // snapshot button shows if canShowSnapshot allows. Portrait hides all three.
        if (isLandscape()) {
            lockView.showLock();
            if (isScreenLocked() && shouldShowBottomProgress()) {
                bottomProgressBar.setVisibility(VISIBLE);
            } else {
                snapshotButton.setVisibility(canShowSnapshot() ? VISIBLE : GONE);
            }
        } else {
            lockView.hideLock();
            bottomProgressBar.setVisibility(GONE);
            snapshotButton.setVisibility(GONE);
        }
    }

    @Override
    protected final void onDoubleTapAction() {
        super.onDoubleTapAction();
        // Already at 2x, only the tip is shown (false); otherwise the tip is shown (true), the
        // current speed is recorded in targetSpeed with speedChangePending set, and 2x is applied
        // through onLayoutChanged, which also tells the listener.
        if (speed == 2) {
            speedUpTipView.showTip(false);
        } else {
            speedUpTipView.showTip(true);
            targetSpeed = speed;
            speedChangePending = true;
            onLayoutChanged(2, true);
        }
    }

    @Override
    protected void onTouchEndAction() {
        // 是否暂停
        onPlayPause();
    }

    @Override
    protected void onLandscapeEnter() {
        super.onLandscapeEnter();
        if (lockView != null) {
            // Each landscape entry starts unlocked with the lock icon hidden.
            lockView.setLocked(false);
            lockView.hideLock();
        }
        snapshotButton.setVisibility(GONE);

        // Volume, brightness and speed tips sit 6dp from the top in landscape and 60dp in
        // portrait.
        ViewUtils.setTopOffset(voiceView, DensityHelper.getInstance().dp2px(6f));
        ViewUtils.setTopOffset(lightView, DensityHelper.getInstance().dp2px(6f));
        ViewUtils.setTopOffset(speedUpTipView, DensityHelper.getInstance().dp2px(6f));
    }

    @Override
    protected void onPortraitEnter() {
        super.onPortraitEnter();
        // In portrait with controls hidden, the lock icon returns and the snapshot button follows
        // canShowSnapshot.
        if (lockView != null && !controlsVisible) {
            lockView.showLock();
            snapshotButton.setVisibility(canShowSnapshot() ? VISIBLE : GONE);
        }
        ViewUtils.setTopOffset(voiceView, DensityHelper.getInstance().dp2px(60f));
        ViewUtils.setTopOffset(lightView, DensityHelper.getInstance().dp2px(60f));
        ViewUtils.setTopOffset(speedUpTipView, DensityHelper.getInstance().dp2px(60f));
    }


    @Override
    public void onLayoutChanged(float currentSpeed, boolean forceApplySpeed) {
        // The listener hears every speed change after the base applies it, the double-tap 2x
        // included.
        super.onLayoutChanged(currentSpeed, forceApplySpeed);
        if (null != controllerListener) {
            controllerListener.onSpeedChanged(currentSpeed);
        }
    }


    @Override
    public void onOrientationClick() {
        toggleOrientation();
    }

    @Override
    public void onClarityClick() {
        // Controls close first so the menu is not drawn under them.
        dismissControls();
        showClarityMenu();
    }

    /** Opens the clarity menu; subclasses that know the video's clarities give them to setClarityItems. */
    protected void showClarityMenu() {
        // With null, showClarityList returns at once, so this default opens no menu.
        showClarityList(null);
    }

    protected void setClarityItems(List<ClarityItem> clarityItems) {
        showClarityList(clarityItems);
    }

    /** The clarity playing (its vod code), as the video view sets it. */
    public void setClarityType(int clarityType) {
        // Unlike selectClarity, this stores the clarity and runs the onClarityChanged hook without
        // telling the listener, since the video view is the source.
        setClarityIndex(clarityType);
        onClarityChanged(clarityType);
    }

    public int getClarityType() {
        return clarityIndex;
    }

    protected void onClarityChanged(int clarityType) {
    }

    protected boolean canSwitchSpeed() {
        return false;
    }

    /** The top bar's back: as the back button. */
    protected void onBack() {
        onBackClick();
    }

    @Override
    public void onSpeedClick() {
        // Landscape shows the speed list in the menu container; portrait uses a dialog, and only
        // when the context is an AbsBaseActivity, otherwise nothing opens.
        dismissControls();
        FragmentManager fragmentManager = getFragmentManager();
        if (isLandscape()) {
            SpeedSelectItemsFragment.show(fragmentManager, getMenusContainerViewId(), speed, this);
        } else {
            if (context instanceof AbsBaseActivity) {
                PortraitSpeedFragmentDialog.show((AbsBaseActivity) context, speed, this);
            }
        }
    }

    protected void showClarityList(List<ClarityItem> clarityItems) {
        // A null or empty list opens nothing.
        if (CollectionUtils.isEmpty(clarityItems)) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        ClaritySelectItemsFragment.show(fragmentManager, getMenusContainerViewId(), clarityIndex, clarityItems, new ClarityListener());
    }

    /**
     * Passes a menu pick on to selectClarity only when it differs from clarityIndex, so
     * reselecting the current clarity sends nothing to the listener.
     */
    private class ClarityListener implements ClaritySelectItemsFragment.ClaritySelectListener {

        @Override
        public void onClaritySelected(int which) {
            if (clarityIndex != which) {
                selectClarity(which);
            }
        }
    }

    protected FragmentManager getFragmentManager() {
        // Stays null when the context is not an AbsBaseActivity; the menu callers pass it on
        // unchecked.
        FragmentManager fragmentManager = null;
        if (context instanceof AbsBaseActivity) {
            fragmentManager = ((AbsBaseActivity) context).getSupportFragmentManager();
        }
        return fragmentManager;
    }


    /**
     * Stores the index, then notifies the listener, whose default onClarityChanged forwards to
     * onClaritySelected.
     */
    public void selectClarity(int currentClarityIndex) {
        setClarityIndex(currentClarityIndex);
        if (null != controllerListener) {
            controllerListener.onClarityChanged(currentClarityIndex);
        }
    }

    public void setClarityIndex(int clarityIndex) {
        this.clarityIndex = clarityIndex;
    }


    /**
     * 0 by default; overridable to give the view that hosts the landscape menus.
     */
    public int getMenusContainerViewId() {
        return 0;
    }

    protected void finishSeekGesture() {
        // Last step of onStopTrackingTouch: controls come back and the preview hides.
        restoreControls();
        if (null != progressImageView) {
            progressImageView.setVisibility(GONE);
        }
    }

    @Override
    protected void initGestureDetector() {
        super.initGestureDetector();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // seekBarListener is created in initChildViews; if that had not run yet, null would be
        // registered here.
        if (null != getSeekBar()) {
            getSeekBar().setOnSeekBarChangeListener(seekBarListener);
        }
        lockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 切换锁屏状态：锁定后隐藏控制栏，解锁后恢复
                if (lockView.toggleLock()) {
                    hideControls(true);
                } else {
                    restoreControls();
                }
            }
        });
        snapshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != controllerListener) {
                    controllerListener.onSnapshotClick();
                }
            }
        });
    }

    @Override
    protected void initChildViews() {
        super.initChildViews();
        seekBarListener = new SeekBarListener();
        // Inflated with this as parent but not attached, then added by addView below so it joins
        // the controller's children.
        controllerView = LayoutInflater.from(context).inflate(R.layout.play_controller_just, this, false);
        progressImageView = controllerView.findViewById(R.id.adjust_progress_view);
        lockView = controllerView.findViewById(R.id.iv_play_lock);
        snapshotButton = controllerView.findViewById(R.id.iv_snapshot_btn);
        loadingView = controllerView.findViewById(R.id.video_loading);
        voiceView = controllerView.findViewById(R.id.adjust_voice_view);
        lightView = controllerView.findViewById(R.id.adjust_light_view);
        speedUpTipView = controllerView.findViewById(R.id.speed_up_tip_view);
        // Lock support is taken from the base's isLockedScreen when the views are built.
        lockView.setSupportLock(isLockedScreen());
        bottomProgressBar = controllerView.findViewById(R.id.bottom_progress_bar);
        addView(controllerView);
    }

    public void notifySeekStart() {
        // No seek bar means no tracking; otherwise this enters the seeking state just as a touch
        // on the bar would.
        final SeekBar seekBar = getSeekBar();
        if (null == seekBar) {
            return;
        }
        if (null != seekBarListener) {
            seekBarListener.onStartTrackingTouch(seekBar);
        }
    }

    protected void notifySeekStop() {
        // Ends tracking as a finger lift would, which reports the position and restores the
        // controls.
        final SeekBar seekBar = getSeekBar();
        if (null == seekBar) {
            return;
        }
        if (null != seekBarListener) {
            seekBarListener.onStopTrackingTouch(seekBar);
        }
    }


    public void updateLoadingSpeed(float speed) {
        if (loadingView != null) {
            loadingView.updateSpeed(speed);
        }
    }


    public void showLoadingText(String text) {
        // Unlike updateLoadingSpeed, these loading methods use loadingView unchecked, so they need
        // initChildViews to have run.
        loadingView.showLoading(text);
    }


    public void showLoadingEmpty() {
        loadingView.showLoading("");
    }

    public void hideLoadingView() {
        loadingView.hideLoading();
    }

    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Gesture seeks call this on each scroll step: it runs the user-drag path, tags the bar
         * true so the stop handler reports a user seek, then starts tracking again, which keeps
         * seeking true.
         */
        public void seekTo(SeekBar seekBar, int newPosition) {
            onProgressChanged(seekBar, newPosition, true);
            if (null != seekBar) {
                seekBar.setTag(true);
            }
            notifySeekStart();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int newPosition, boolean fromUser) {
            updateSeekProgress(seekBar, newPosition, fromUser);
            // Only user changes show the preview; playback-driven ones update the hook alone.
            if (fromUser) {
                onSeekPreview(seekBar.getMax(), newPosition);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The pressed thumb is used only when usePressedThumb says so, and is swapped back on
            // stop.
            if (usePressedThumb()) {
                seekBar.setThumb(ResourceUtils.getDrawable(R.mipmap.ic_seek_video_thumb_press));
            }
            seeking = true;
            KLogger.logVerbose("onStartTrackingTouch");
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (usePressedThumb()) {
                seekBar.setThumb(ResourceUtils.getDrawable(R.mipmap.ic_seek_video_thumb));
            }
            // The tag is true only after a gesture seek and is reset to false here, so a later
            // plain drag reads false.
            boolean isUser = false;
            if (null != seekBar) {
                Object tag = seekBar.getTag();
                isUser = tag != null && tag instanceof Boolean ? (Boolean) tag : false;
                seekBar.setTag(false);
            }
            notifySeekTo(seekBar.getProgress(), isUser);
            // Cleared after notifying, so progress updates stay blocked until the seek has been
            // sent.
            seeking = false;
            KLogger.logVerbose("onStopTrackingTouch");
            finishSeekGesture();
        }

    }

    /**
     * The video view's handler of the controls. The controller calls the first set; the video views
     * implement the names after them, which the defaults lead to.
     */
    public interface PlayControllerListener extends ShareListener {

        /**
         * By default back ends in onExit, which does nothing unless implemented.
         */
        default void onBackClick() {
            onExit();
        }

        /**
         * Called after every speed change, the double-tap 2x included.
         */
        void onSpeedChanged(float speed);

        default void onClarityChanged(int clarityIndex) {
            onClaritySelected(clarityIndex);
        }

        default void onSeekTo(int secondPosition) {
            onSeek(secondPosition);
        }

        long getDuration();

        /**
         * Read by isPlayerReady as the controller's readiness.
         */
        boolean isPlaying();

        default void onPlayPause() {
            onTogglePlayback();
        }

        default void onSnapshotClick() {
        }

        default void onLockClick() {
        }

        default void onExit() {
        }

        default void onClaritySelected(int clarityType) {
        }

        void onSeek(int position);

        void onTogglePlayback();

        /** The retry of a failed playback. */
        default void onRetry() {
        }

        default void onVolumeChanged(int percent) {
        }

        default void onControllerAttached() {
        }

        // The live page's controllers are told of these too.
        default void onPlayEnd() {
        }

        default void onReplay() {
        }

        default void onVolumeChanged(float volume) {
        }

        default void onBrightnessChanged(int brightness) {
        }
    }

    /** The bar was dragged to progress (fromUser) or moved by playback. */
    protected void onSeekProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public boolean isSeekEnabled() {
        return true;
    }

    public void onLockChanged() {
    }

    /** What the video view asks of its controller. */
    public void refresh() {
        // Shows the loading view with empty text.
        showLoadingEmpty();
    }

    public void showLoading() {
        showLoadingEmpty();
    }

    public void hide() {
        hideLoadingView();
    }

    /** The download speed (MB/s) shown while loading. */
    public void updateSpeed(float speed) {
        updateLoadingSpeed(speed);
    }

    public void onPlayNotAllowed() {
        hideLoadingView();
    }

    /** A new source: progress back to the start. */
    public void reset() {
        // Zeroes the bottom bar and the seek bar's progress and buffered secondary progress; the
        // seeking flag is left unchanged.
        bottomProgressBar.setProgress(0);
        SeekBar seekBar = getSeekBar();
        if (seekBar != null) {
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
        }
    }

    /** Refreshes which overlays show for the orientation and lock. */
    protected void refreshControlsVisibility() {
        // Shared by onControlsShown and the landscape seek preview, so both place the overlays by
        // the same orientation and lock rules.
        hideControlsView();
    }

    public SupBasePlayController(Context context) {
        super(context);
    }

    public SupBasePlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SupBasePlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
