/*
 * Stand-in for SwipeBackLayout's SwipeBackActivity (me.imid.swipebacklayout), which no registry
 * serves. An AppCompatActivity whose content follows a drag from the left screen edge; released
 * past a third of the width (or flung right) it slides out and the activity finishes.
 * setSwipeBackEnable(false) turns the gesture off.
 */
package me.imid.swipebacklayout.lib.app;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.customview.widget.ViewDragHelper;

public class SwipeBackActivity extends AppCompatActivity {
    private boolean swipeBackEnabled = true;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnabled = enable;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The decor view's only child (the whole window content) is moved into the drag frame.
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (content == null || content instanceof SwipeBackFrame) {
            return;
        }
        decor.removeView(content);
        SwipeBackFrame frame = new SwipeBackFrame(this);
        frame.addView(content);
        decor.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private class SwipeBackFrame extends FrameLayout {
        private final ViewDragHelper dragHelper;

        SwipeBackFrame(Context context) {
            super(context);
            dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
                @Override
                public boolean tryCaptureView(@NonNull View child, int pointerId) {
                    return false;
                }

                @Override
                public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                    if (swipeBackEnabled && getChildCount() > 0) {
                        dragHelper.captureChildView(getChildAt(0), pointerId);
                    }
                }

                @Override
                public int getViewHorizontalDragRange(@NonNull View child) {
                    return getWidth();
                }

                @Override
                public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                    return Math.max(0, Math.min(left, getWidth()));
                }

                @Override
                public void onViewReleased(@NonNull View child, float xvel, float yvel) {
                    boolean close = child.getLeft() > getWidth() / 3 || xvel > dragHelper.getMinVelocity() * 8;
                    dragHelper.settleCapturedViewAt(close ? getWidth() : 0, child.getTop());
                    invalidate();
                }

                @Override
                public void onViewDragStateChanged(int state) {
                    if (state == ViewDragHelper.STATE_IDLE && getChildCount() > 0
                            && getChildAt(0).getLeft() >= getWidth() && getWidth() > 0 && !isFinishing()) {
                        finish();
                        overridePendingTransition(0, 0);
                    }
                }
            });
            dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return swipeBackEnabled && dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!swipeBackEnabled) {
                return super.onTouchEvent(event);
            }
            dragHelper.processTouchEvent(event);
            return true;
        }

        @Override
        public void computeScroll() {
            if (dragHelper.continueSettling(true)) {
                postInvalidateOnAnimation();
            }
        }
    }
}
