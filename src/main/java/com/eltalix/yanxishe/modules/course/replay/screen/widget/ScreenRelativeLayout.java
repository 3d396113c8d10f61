/*
 * Root layout for the player screen that ties the activity's orientation and status bar to the
 * current configuration and forwards window insets. On attach and on each configuration change, it
 * locks the orientation to the current one when the helper reports -1, and it paints the status
 * bar black. A configuration change also re-requests insets and redraws. Insets from both
 * fitSystemWindows and onApplyWindowInsets go to an InsetsHelper, whose callback passes them to
 * the listener set through setWindowInsetListener.
 */
package com.eltalix.yanxishe.modules.course.replay.screen.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;

import insets.InsetsHelper;

import listener.WindowInsetListener;

import util.AppContextProvider;

import orientation.OrientationHelper;

/**
 * 主要用于控制视频方向与系统UI
 */
public class ScreenRelativeLayout extends RelativeLayout {

    private Context context;

    private WindowInsetListener insetListener;
    private InsetsHelper        insetsHelper;

    public ScreenRelativeLayout(Context context) {
        super(context);
        initView(context);
    }

    public ScreenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScreenRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void bindInsetListener() {
        insetsHelper.setListener((Rect insets) -> {
            dispatchInsets(insets);
        });
    }

    /**
     * The listener is read at dispatch time, so one set after construction still receives later
     * insets. With no listener set, insets are dropped.
     */
    private void dispatchInsets(Rect insets) {
        if (insetListener != null) {
            insetListener.onInsetsChanged(insets);
        }
    }

    public void onLayoutReady() {

    }

    private void onInitData() {

    }

    private void initView(Context context) {
        this.context = context;
        // The helper must exist before bindInsetListener registers the callback on it.
        insetsHelper = new InsetsHelper(this);

        onLayoutReady();
        bindInsetListener();
        onInitData();
    }

    /**
     * 动态修改状态栏字体颜色和背景颜色
     */
    private void applyStatusBarStyle(int orientation) {
        // Edit mode returns before any cast of context. Outside it, context must be an Activity,
        // and in portrait an AbsBaseActivity, or the casts throw.
        if (isInEditMode()) {
            return;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The orientation is locked only when the helper reports -1; an orientation the
            // activity has already requested is kept.
            if (OrientationHelper.getRequestedOrientation((Activity) context) == -1){
                OrientationHelper.lockLandscape((Activity) context);
            }
            // 横屏
            StatusBarHelper.setStatusBarColor((Activity) context, Color.BLACK, 0);
        } else {
            if (OrientationHelper.getRequestedOrientation((Activity) context) == -1){
                OrientationHelper.lockPortrait((Activity) context);
            }
            // 竖屏
            AppContextProvider.setStatusBarStyle((AbsBaseActivity) context, false, false);
            StatusBarHelper.setStatusBarColor((Activity) context, Color.BLACK, 0);
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Both inset paths hand the insets to the helper first, then let the default handling run.
        insetsHelper.onFitSystemWindows(insets);
        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        insetsHelper.onApplyWindowInsets(insets);
        return super.onApplyWindowInsets(insets);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyStatusBarStyle(getResources().getConfiguration().orientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyStatusBarStyle(newConfig.orientation);
        // API 20 and up use requestApplyInsets, and older versions fall back to
        // requestFitSystemWindows, so the helper receives insets for the new orientation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            requestApplyInsets();
        } else {
            requestFitSystemWindows();
        }
        postInvalidate();
    }

    public void setWindowInsetListener(WindowInsetListener windowInsetListener) {
        this.insetListener = windowInsetListener;
    }
}
