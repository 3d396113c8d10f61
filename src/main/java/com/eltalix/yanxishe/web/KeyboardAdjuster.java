/*
 * Keeps an activity's layout height equal to the window's visible height, so the content shrinks
 * when the soft keyboard covers part of the screen. attach builds an instance that hooks a global
 * layout listener onto the content's first child. On every layout pass, the listener recomputes
 * the visible frame, adding the navigation bar height when the decor has
 * SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN set, and pins the layout height whenever that value changed.
 */
package com.eltalix.yanxishe.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import util.DensityHelper;

public class KeyboardAdjuster {
    private View contentView;
    private int lastHeight;//上次计算的可见高度
    private FrameLayout.LayoutParams contentLayoutParams;
    private final WeakReference<Activity> activityRef;

    /**
     * Must run after the activity's layout is set, because it reads the first child of
     * android.R.id.content and casts its params to FrameLayout.LayoutParams. The registered
     * listener keeps this instance alive, so attach does not need to hold it.
     */
    private KeyboardAdjuster(Activity activity) {
        activityRef = new WeakReference<>(activity);
        //findViewById(android.R.id.content)得到的是该activity的layout的parent
        FrameLayout content = activity.findViewById(android.R.id.content);
        //得到activity的layout的parent的第一个子view(也就是activity的layout)
        contentView = content.getChildAt(0);
        //给activity的layout添加视图树监听
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 绑定Activity
     *
     * @param activity 适配的Activity
     */
    public static void attach(Activity activity) {
        if (activity == null) {
            return;
        }
        new KeyboardAdjuster(activity);
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        //获取屏幕可显示区域的大小
        contentView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = (r.bottom - r.top);
        if(isFullscreen()){
            //布局延伸到全屏时加上导航栏的高度
            visibleHeight += DensityHelper.getInstance().getNavigationBarHeight();
        }
        return visibleHeight;
    }

    private boolean isFullscreen(){
        if(activityRef == null){
            return false;
        }
        Activity activity  = activityRef.get();
        if(activity == null){
            return false;
        }
        try {
            int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
            return (uiOptions & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The first pass only records a height. Example: a first reading of 1920 sets lastHeight and
     * leaves the layout alone; when the keyboard opens and 1100 is read, the layout height becomes
     * 1100; closing the keyboard sets it back to 1920.
     */
    private void adjustContentHeight() {
        int visibleHeight = computeVisibleHeight();
        if (visibleHeight != lastHeight) {
            //首次计算时不修改布局参数
            if (lastHeight != 0) {
                //将视图高度固定为当前可显示高度
                contentLayoutParams.height = visibleHeight;
            }
            //requestLayout调用后，重新计算之前设置的高度，进行重绘。
            contentView.requestLayout();
            lastHeight = visibleHeight;
        }
    }
}
