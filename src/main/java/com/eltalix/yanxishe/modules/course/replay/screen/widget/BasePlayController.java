/*
 * Abstract overlay that turns touches on the player into control actions and keeps the controls
 * and system bars in step with orientation. A GestureListener, installed as this view's touch
 * listener, feeds a GestureDetectorCompat. A single tap toggles the controls, and a double tap or
 * long press calls a hook. Vertical drags on the left or right half go to the volume or brightness
 * hooks, and horizontal drags go to the seek hooks as a fraction of the view width. Showing the
 * controls posts message 1 on a ControllerHandler, which dismisses them after a delay, and
 * dismissing cancels it.
 */
package com.eltalix.yanxishe.modules.course.replay.screen.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.yanxishe.modules.course.mediaplay.base.VideoSizeListener;
import com.eltalix.yanxishe.tools.VibratorUtils;
import com.eltalix.yanxishe.tools.system.setting.AppSystemSettingKt;

import java.lang.ref.WeakReference;

import util.DensityHelper;
import viewutils.LayoutUtils;

import util.ContextUtils;

public abstract class BasePlayController extends RelativeLayout implements VideoSizeListener {

    /**
     * Delivers the delayed auto-dismiss message (what == 1). It is created once in initController.
     */
    private ControllerHandler handler;

    protected Context context;

    protected boolean initialized;

    /**
     * Set to true by hideControls and cleared by dismissal. onSingleTap and orientation changes
     * read it to decide whether to show or hide.
     */
    protected boolean controlsVisible = false;
    // 自定义手势
    private GestureListener            touchListener;
    private GestureDetectorCompat      gestureDetector;
    /**
     * Off by default, so horizontal drags are ignored until a subclass or caller turns them on.
     */
    protected boolean                  supportAdjustProgress = false;

    /**
     * 屏幕亮度和音量
     */
    // 是否支持音量和亮度调整
    protected boolean supportAdjustVoiceAndLight = false;

    /**
     * speed holds the last value passed to onLayoutChanged. targetSpeed and speedChangePending
     * describe a speed to apply when the next touch ends.
     */
    protected float  speed              = 1.0f;
    protected float  targetSpeed        = 1.0f;
    protected boolean speedChangePending = false;

    protected long     position;

    public abstract boolean isPlayerReady();

    public abstract boolean isScreenLocked();

    protected abstract void hideControlsView();

    protected void onDoubleTapAction() {
    }

    protected abstract void onControlsHide(boolean isAnimated);

    /**
     * 播放器是否准备完成
     */
    public boolean canShowControls() {
        return isPlayerReady();
    }

    /**
     * 处理长按事件
     */
    public boolean canHandleLongPress() {
        return false;
    }

    public boolean isLockedScreen() {
        return false;
    }

    private void resumeSpeedIfPending() {
        // Nothing happens until the player is ready. Until then the flag stays set, and the next
        // touch end tries again. The base onLayoutChanged only stores the speed; overrides can act
        // on it.
        if (isPlayerReady() && speedChangePending) {
            onLayoutChanged(targetSpeed, true);
            speedChangePending = false;
        }
    }

    /**
     * 处理方向
     */
    private void onOrientationChanged(int orientation) {
        // Runs on attach and on each configuration change. Entering landscape toggles the
        // controls: visible ones are dismissed, and hidden ones are shown with the auto-dismiss
        // timer. The system bars are then hidden.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onLandscapeEnter();
            // 横屏时显示一次 controllers
            // 隐藏系统UI
            if (controlsVisible) {
                dismissControls();
            } else {
                showControls();
            }
            applySystemSettings();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait brings back the system bars and only dismisses the controls; it never shows
            // them.
            onPortraitEnter();
            // 显示系统UI
            resetSystemSettings();
            // 如果有 controllers 隐藏它
            if (controlsVisible) {
                dismissControls();
            }
        }
    }

    private void resetSystemSettings() {
        // Skipped when the result of ContextUtils.findActivity is not a FragmentActivity.
        if (ContextUtils.findActivity(context) instanceof FragmentActivity) {
            AppSystemSettingKt.showSystemBars((FragmentActivity) ContextUtils.findActivity(context),
                    false);
        }
    }

    /**
     * 处理长按事件
     */
    private void handleLongPress() {
        // canHandleLongPress returns false in the base class, so long presses are ignored unless a
        // subclass overrides it.
        if (!canHandleLongPress()) {
            return;
        }
        if (isPlayerReady()) {
            // 振动
            VibratorUtils.vibrate2(300);
            onLongPressAction();
        }
    }

    protected void onLongPressAction() {

    }

    protected void onPortraitEnter() {

    }

    protected void onLandscapeEnter() {

    }

    protected void initChildViews() {

    }


    /**
     * 调整屏幕方向
     */
    public static void setActivityOrientation(Activity activity, int orientation) {
        if (activity == null) {
            return;
        }
        // Both landscape values pass through unchanged. Both portrait values become plain
        // SCREEN_ORIENTATION_PORTRAIT, and any other value is ignored.
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                activity.setRequestedOrientation(orientation);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
        }
    }

    public static boolean isInPictureInPicture(Context context) {
        // Needs API 26 and a context that is itself a FragmentActivity. A wrapped context reports
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context instanceof FragmentActivity) {
            return ((FragmentActivity) context).isInPictureInPictureMode();
        }
        return false;
    }

    public void toggleOrientation() {
        // Landscape switches to portrait, and anything else switches to landscape.
        if (isLandscape()) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 设置屏幕方向
     *
     * @param orientation 见{@link ActivityInfo}
     */
    public void setOrientation(int orientation) {
        // Unlike the system-bar calls, this works only when the context is itself an Activity.
        if (context instanceof Activity) {
            setActivityOrientation(((Activity) context), orientation);
        }
    }

    public float getCurrentSpeed() {
        return speed;
    }

    public boolean isLandscape() {
        return LayoutUtils.isLandscape(context);
    }

    /**
     * 自定义事件处理
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener
            implements View.OnTouchListener {

        /**
         * Direction lock for one gesture. Once a drag is classed as horizontal or vertical it
         * stays so until ACTION_UP or ACTION_CANCEL clears both flags.
         */
        private boolean horizontalScrolling = false;
        private boolean verticalScrolling = false;

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onSingleTap();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 锁屏
            if (isScreenLocked()) {
                return true;
            }
            // A vertical step needs |distanceY| to be more than twice |distanceX|; a horizontal
            // step needs only |distanceX| > |distanceY|. With dx=3, dy=10 the step is vertical,
            // and with dx=5, dy=4 it is horizontal. With dx=4, dy=6 it is neither and is dropped.
            if (!horizontalScrolling && Math.abs(distanceY) > Math.abs(distanceX) * 2) {
                // 垂直滑动才能触发调节声音和亮度
                if (supportAdjustVoiceAndLight) {
                    verticalScrolling = true;
                    // The split compares the down event's x with half the screen width from
                    // DensityHelper. A touch exactly at the midpoint goes to neither hook. The
                    // lock flag is set only when the feature is on.
                    if (e1.getX() < DensityHelper.getInstance().getScreenWidth(context) / 2) {
                        onVolumeScroll((int) distanceY);
                    } else if (e1.getX() > DensityHelper.getInstance().getScreenWidth(context) / 2) {
                        onBrightnessScroll((int) distanceY);
                    }
                }
            } else if (!verticalScrolling && Math.abs(distanceX) > Math.abs(distanceY)) {
                // 滑动快进
                if (supportAdjustProgress) {
                    horizontalScrolling = true;
                    // distanceX is the previous x minus the current x, so a positive value means
                    // the finger moved left, and that goes to onScrollSeekForward. Each step is
                    // passed as a fraction of this view's width: 54 px on a 1080 px view gives
                    // 0.05. The width check avoids dividing by zero before layout.
                    if (distanceX > 0 && getWidth() > 0) {
                        onScrollSeekForward(distanceX / getWidth());
                    } else if (distanceX < 0 && getWidth() > 0) {
                        onScrollSeekBackward((-distanceX) / getWidth());
                    }
                }
            }
            return true;
        }

        /***
         * 屏幕双击事件,控制开始暂停
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (isScreenLocked()) {
                return true;
            }
            onDoubleTapAction();
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The flags are cleared and onTouchEnd runs before the detector sees the final event.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                horizontalScrolling = false;
                verticalScrolling = false;
                onTouchEnd();
            }
            if (gestureDetector != null) {
                return gestureDetector.onTouchEvent(event);
            } else {
                return false;
            }
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            handleLongPress();
        }

    }

    protected void onScrollSeekForward(float percent) {

    }

    protected void onScrollSeekBackward(float percent) {

    }

    protected void onVolumeScroll(int distance) {

    }

    protected void onBrightnessScroll(int distance) {

    }

    /**
     * 处理触屏事件
     */
    protected void onTouchEnd() {
        resumeSpeedIfPending();
    }

    public void dismissControls() {
        dismissControlsAnimated(false);
    }

    public void dismissControlsAnimated(boolean animated) {
        // Only when the player is ready are the controls marked hidden and the timer cancelled.
        // The system bars are hidden in landscape either way.
        if (canShowControls()) {
            controlsVisible = false;
            if (handler != null) {
                handler.removeMessages(1);
            }
            onControlsHide(animated);
        }
        if (isLandscape() && ContextUtils.findActivity(context) instanceof FragmentActivity) {
            AppSystemSettingKt.hideSystemBars((FragmentActivity) ContextUtils.findActivity(context));
        }
    }

    private static class ControllerHandler extends Handler {
        /**
         * A weak reference, so a pending delayed message does not keep the controller alive. A
         * cleared reference drops the message.
         */
        private final WeakReference<BasePlayController> controllerRef;

        ControllerHandler(BasePlayController controller) {
            this.controllerRef = new WeakReference(controller);
        }

        public final void handleMessage(Message msg) {
            BasePlayController controller = (BasePlayController) this.controllerRef.get();
            if (controller != null) {
                if (msg.what == 1) {
                    controller.dismissControls();
                }
            }
        }
    }

    public BasePlayController(Context context) {
        super(context);
        initController(context);
    }

    public BasePlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initController(context);
    }

    public BasePlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initController(context);
    }

    /**
     * Order matters here. The handler must exist before any hook can schedule a dismissal.
     * initGestureDetector must create touchListener before initTouch installs it, or a null
     * listener would be set. These hooks run from the superclass constructor, before subclass
     * fields are initialized.
     */
    private void initController(Context context) {
        this.context = context;
        this.handler = new ControllerHandler(this);
        this.initialized = false;
        initChildViews();
        initGestureDetector();
        initTouch();
        initListeners();
    }

    /**
     * Hook after the touch handling is installed: subclasses attach their views' listeners.
     */
    protected void initListeners() {
    }

    /**
     * Hook of subclasses that act when a touch ends.
     */
    protected void onTouchEndAction() {
    }

    /**
     * Hides the controls (as when the screen is locked).
     */
    public void hideControls(boolean animated) {
        // Unlike the no-argument hideControls, this one clears controlsVisible through
        // dismissControlsAnimated.
        dismissControlsAnimated(animated);
    }

    /**
     * Shows the controls again after a lock or a seek gesture.
     */
    protected void restoreControls() {
        showControls();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Configuration newConfig = getResources().getConfiguration();
        onOrientationChanged(newConfig.orientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onOrientationChanged(newConfig.orientation);
    }

    protected void applySystemSettings() {
        if (ContextUtils.findActivity(context) instanceof FragmentActivity) {
            AppSystemSettingKt.hideSystemBars((FragmentActivity) ContextUtils.findActivity(context));
        }
    }

    protected void initTouch() {
        setOnTouchListener(touchListener);
        // When the detector does not consume an event, the clickable view's own onTouchEvent does,
        // so the later events of the gesture still arrive.
        setClickable(true);
    }

    protected void initGestureDetector() {
        this.touchListener = new GestureListener();
        this.gestureDetector = new GestureDetectorCompat(context, touchListener);
    }

    public void showControls() {
        showControlsFor(4000);
    }

    public void showControlsFor(long milli) {
        // hideControls marks the controls visible and cancels any pending dismissal, so only one
        // timer is ever pending. The new timer is posted only when the player is ready. In
        // picture-in-picture, hideControls returns early, but the timer is still posted.
        hideControls();
        if (isPlayerReady() && handler != null) {
            handler.sendEmptyMessageDelayed(1, milli);
        }
    }

    protected void onSingleTap() {
        if (controlsVisible) {
            dismissControls();
        } else {
            showControls();
        }
    }

    public void onFullscreenChanged(boolean willFullscreen) {
        // The argument is not read; only the current orientation decides whether the system bars
        // are hidden.
        if (isLandscape()) {
            applySystemSettings();
        }
    }

    @Override
    public void onLayoutChanged(float speed, boolean fixLayout) {
        this.speed = speed;
    }

    public void onProgressUpdate(long curr, long duration, long buffer) {
        this.position = curr;
    }

    public void onControlsShown(boolean fromUser) {
    }

    public void setSupportAdjustProgress(boolean supportAdjustProgress) {
        this.supportAdjustProgress = supportAdjustProgress;
    }

    public void setSupportAdjustVoiceAndLight(boolean supportAdjustVoiceAndLight) {
        this.supportAdjustVoiceAndLight = supportAdjustVoiceAndLight;
    }

    public void onPlayStart() {
        // 基类中, 无视
    }

    public void onPlayEnd() {
        // 基类中, 无视
    }

    protected int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    public void hideControls() {
        // In picture-in-picture nothing changes: controlsVisible, the pending timer and the views
        // stay as they were.
        if (isInPictureInPicture(context)) {
            return;
        }
        // hideControlsView puts the bars up (its overrides make them visible), so they count as shown.
        controlsVisible = true;
        if (handler != null) {
            handler.removeMessages(1);
        }
        hideControlsView();
    }
}
