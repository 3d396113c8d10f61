/*
 * A WebView that calls WebViewCacheCleaner.clearWebViewCache before each construction and, on API
 * 21 and 22, is built with a context derived from an empty Configuration. With nested scrolling
 * enabled, it acts as a NestedScrollingChild3 and reports each vertical drag to a parent before
 * and after scrolling itself. Otherwise, when drag-close is enabled and the activity holds a
 * DragCloseLayout, pulls at the content edge move that layout and can finish the activity.
 * onOverScrolled keeps the edge flags allowCopy and canScrollDown that the drag-close path reads.
 * Text selection can use a replacement ActionMode callback or a menu of custom titles whose clicks
 * go to a StringCallback.
 */
package com.eltalix.yanxishe.web;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import app.callback.StringCallback;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.weblib.R;
import util.ContextUtils;
import util.CollectionUtils;
import util.DensityHelper;

import java.util.ArrayList;
import java.util.List;

public class LollipopFixedWebView extends WebView implements NestedScrollingChild3 {

    private ParentTouchInterceptHelper horizontalScrollHelper;
    private NestedScrollingChildHelper nestedChildHelper;
    /**
     * Window offset filled in by the nested dispatch calls; index 1 is the vertical shift used to
     * correct touch coordinates.
     */
    private final int[] scrollOffset = new int[2];
    /**
     * Amounts the parent consumed during pre-scroll; index 1 holds the vertical part taken out of
     * the drag.
     */
    private final int[] nestedScrollOffset = new int[2];
    /**
     * Total vertical shift applied to events since ACTION_DOWN; each incoming event is offset by
     * it so coordinates stay consistent while the view moves in its window.
     */
    private int nestedOffsetY;
    private int lastMotionY;
    private ActionMode.Callback actionModeCallback;

    /**
     * Static because it runs before the super constructor. Only SDK 21 and 22 get the replaced
     * context; every other version keeps the caller's context.
     */
    private static Context createConfigContext(Context context) {
        WebViewCacheCleaner.clearWebViewCache();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 21 && sdkInt < 23) {
            context = context.createConfigurationContext(new Configuration());
        }

        return context;
    }

    public LollipopFixedWebView(Context context) {
        super(createConfigContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attributeSet) {
        super(createConfigContext(context), attributeSet);
    }

    public LollipopFixedWebView(Context context, AttributeSet attributeSet, int i) {
        super(createConfigContext(context), attributeSet, i);
    }

    /**
     * Zeroes the stored window offset so a stale shift is not carried into later nested
     * dispatches.
     */
    public void resetScrollOffset() {
        if (scrollOffset != null && scrollOffset.length == 2) {
            scrollOffset[0] = 0;
            scrollOffset[1] = 0;
        }
    }

    private List<String> customMenuItems = new ArrayList<>();
    private StringCallback menuClickListener;
    /**
     * Set in onOverScrolled: true only when vertical scrolling is clamped at scrollY 0, and
     * drag-close allows a downward pull only then.
     */
    public boolean allowCopy = true;
    /**
     * True when clamped at a positive scrollY or when the content exactly fits the viewport;
     * drag-close allows an upward pull only then.
     */
    public boolean canScrollDown = false;

    /**
     * The fling and nested-scroll dispatch calls below go straight to the shared helper, which
     * tracks the current nested parent.
     */
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return getNestedChildHelper().dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return getNestedChildHelper().dispatchNestedPreFling(velocityX, velocityY);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return getNestedChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type, @NonNull int[] consumed) {
        getNestedChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    private ActionMode actionMode;

    /**
     * Created on first use and then reused.
     */
    private ParentTouchInterceptHelper getFixedHorizontalWebViewScroll() {
        if (horizontalScrollHelper == null) {
            horizontalScrollHelper = new ParentTouchInterceptHelper();
        }
        return horizontalScrollHelper;
    }

    /**
     * Passes the clicked item's title, which is one of the strings from customMenuItems, to the
     * listener and closes the selection; returning true marks the click as handled.
     */
    private boolean onMenuItemClick(MenuItem item) {
        if (menuClickListener != null) {
            menuClickListener.accept(item.getTitle().toString());
        }
        finishActionMode();
        return true;

    }

    private void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    /**
     * Created on first use and kept, so every nested call works on the same helper state.
     */
    private NestedScrollingChildHelper getNestedChildHelper() {
        if (nestedChildHelper == null) {
            nestedChildHelper = new NestedScrollingChildHelper(this);
        }
        return nestedChildHelper;
    }

    public void setCustomActionMenu(ArrayList<String> menuItems, StringCallback customMenuItemClickListener) {
        this.menuClickListener = customMenuItemClickListener;
        this.customMenuItems = menuItems;
    }

    private boolean dragging;

    /**
     * Drag-close and nested scrolling exclude each other: with nested scrolling on, this returns
     * null. Otherwise it returns the activity's R.id.id_temp view, but only if that view is a
     * DragCloseLayout.
     */
    private DragCloseLayout getDragCloseRootView() {
        if (isNestedScrollingEnabled()) {
            return null;
        }

        Activity activity = ContextUtils.getActivity(getContext());
        if (activity != null) {
            View content = activity.findViewById(R.id.id_temp);
            if (content instanceof DragCloseLayout) {
                return (DragCloseLayout) content;
            }
        }

        return null;
    }

    public void setDragCloseEnabled(boolean dragCloseEnabled) {
        this.dragCloseEnabled = dragCloseEnabled;
    }

    private int lastTouchY;
    private int downTouchY;
    private boolean dragCloseEnabled = false;
    private int dragDeltaY;
    /**
     * One tenth of the screen height, for example 192 px on a 1920 px screen; a release with the
     * layout moved further than this finishes the activity.
     */
    private final float dragThreshold = DensityHelper.getInstance().getScreenHeight(getContext()) / 10.0F;

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return getNestedChildHelper().hasNestedScrollingParent(type);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return getNestedChildHelper().isNestedScrollingEnabled();
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // A clamp on either axis lets the parent intercept touches again, handing the rest of the
        // gesture to it at the edge.
        if (clampedX || clampedY) {
            getFixedHorizontalWebViewScroll().requestParentDisallowIntercept(this, false);
        }
        allowCopy = clampedY && scrollY == 0;
        canScrollDown = (clampedY && scrollY > 0) || computeVerticalScrollRange() == computeVerticalScrollExtent();
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // Each new gesture starts by asking the parent not to intercept; onOverScrolled lifts this
        // at an edge.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getFixedHorizontalWebViewScroll().requestParentDisallowIntercept(this, true);
        }

        if (isNestedScrollingEnabled()) {
            // The copy carries the offset corrections in the move case and is recycled there.
            MotionEvent cloned = MotionEvent.obtain(ev);
            final int actionMasked = MotionEventCompat.getActionMasked(ev);
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                nestedOffsetY = 0;
            }
            int y = (int) ev.getY();
            ev.offsetLocation(0, nestedOffsetY);
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                    lastMotionY = y;
                    startNestedScroll(SCROLL_AXIS_VERTICAL);
                    return super.onTouchEvent(ev);
                case MotionEvent.ACTION_MOVE:
                    // Positive when the finger moves up: for example, last 500 and now 470 gives
                    // 30, a request to scroll the content down by 30 px.
                    int deltaY = lastMotionY - y;
                    // The parent may take part of the drag first; the rest stays in deltaY, and
                    // the view's own move in the window is added to the copy and to nestedOffsetY.
                    if (dispatchNestedPreScroll(0, deltaY, nestedScrollOffset, scrollOffset)) {
                        deltaY -= nestedScrollOffset[1];
                        int scrollOffsetY = scrollOffset[1];
                        cloned.offsetLocation(0, scrollOffsetY);
                        nestedOffsetY += scrollOffsetY;
                    }
                    lastMotionY = y - scrollOffset[1];
                    int oldY = getScrollY();
                    // Only the part that keeps scrollY at or above 0 counts as consumed: for
                    // example, scrollY 10 and deltaY -30 give consumedY -10, leaving -20 for the
                    // parent.
                    int consumedY = Math.max(0, oldY + deltaY) - oldY;
                    if (dispatchNestedScroll(0, consumedY, 0,
                            deltaY - consumedY, scrollOffset)) {
                        lastMotionY -= scrollOffset[1];
                        cloned.offsetLocation(0, scrollOffset[1]);
                        nestedOffsetY += scrollOffset[1];
                    }
                    // The WebView scrolls from the corrected copy, not from the raw event.
                    boolean result = super.onTouchEvent(cloned);
                    cloned.recycle();
                    return result;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    stopNestedScroll();
                    return super.onTouchEvent(ev);
                default:
                    // Other masked actions are swallowed without reaching the WebView.
                    return false;
            }
        } else if (getDragCloseRootView() != null && dragCloseEnabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = true;
                    lastTouchY = (int) ev.getRawY();
                    downTouchY = (int) ev.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // On release, an offset beyond dragThreshold finishes the activity, and a
                    // negative scrollY, meaning a downward pull, picks the down exit animation. A
                    // smaller nonzero offset snaps the layout back.
                    int scrollY = getDragCloseRootView().getScrollY();
                    if (Math.abs(scrollY) > 0) {
                        if (Math.abs(scrollY) > dragThreshold) {
                            Activity activity = ContextUtils.getActivity(getContext());
                            activity.finish();
                            if (scrollY < 0) {
                                activity.overridePendingTransition(0, R.anim.act_drag_down_out);
                            } else {
                                activity.overridePendingTransition(0, R.anim.act_drag_up_out);
                            }
                        } else {
                            getDragCloseRootView().resetScroll();
                            getDragCloseRootView().invalidate();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int rawY = (int) ev.getRawY();
                    // lastTouchY is refreshed only while a pull is not allowed, so at an edge
                    // dragDeltaY measures the distance moved since the edge was reached.
                    dragDeltaY = rawY - lastTouchY;
                    if ((dragDeltaY < 0 && canScrollDown) || (dragDeltaY > 0 && allowCopy)) {
                        // The layout moves half the finger distance with the opposite sign: for
                        // example, a 200 px downward pull scrolls it to -100.
                        getDragCloseRootView().scrollTo(0, -dragDeltaY/2);
                        // Past 5 px from the down point, a cancel is sent once so the WebView
                        // drops its own gesture; returning true keeps later moves away from it.
                        if (dragging && Math.abs(rawY - downTouchY) > 5) {
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            super.onTouchEvent(MotionEvent.obtain(ev));
                            dragging = false;
                        }
                        return true;
                    } else {
                        lastTouchY = rawY;
                    }
                    break;
            }
        }
        KLogger.logVerboseTagged("LollipopFixedWebView", -1);
        return super.onTouchEvent(ev);
    }

    public void setActionModeCallback(ActionMode.Callback callback) {
        this.actionModeCallback = callback;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Turning it off also zeroes scrollOffset and lets getDragCloseRootView find the
        // drag-close layout again.
        getNestedChildHelper().setNestedScrollingEnabled(enabled);
        if (!enabled) {
            resetScrollOffset();
        }
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // A callback from setActionModeCallback replaces the system one outright. Otherwise, a
        // non-empty custom list rewrites the system menu, and with neither the system callback is
        // used unchanged.
        if (this.actionModeCallback != null) {
            return super.startActionMode(this.actionModeCallback, type);
        } else if (!CollectionUtils.isEmpty(customMenuItems)) {
            return wrapActionMode(super.startActionMode(callback, type));
        }
        return super.startActionMode(callback, type);
    }

    /**
     * Removes the system items and adds one item per custom title in list order. The mode is kept
     * so finishActionMode can close it, and a null mode is stored and returned as it is.
     */
    private ActionMode wrapActionMode(ActionMode mode) {
        if (CollectionUtils.isEmpty(customMenuItems)) {
            return mode;
        }
        if (mode != null) {
            Menu menu = mode.getMenu();
            this.actionMode = mode;
            menu.clear();
            for (int i = 0; i < customMenuItems.size(); i++) {
                menu.add(customMenuItems.get(i));
            }

            // 设置Item的点击事件
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                item.setOnMenuItemClickListener(menuItem -> onMenuItemClick(menuItem));
            }
        }
        this.actionMode = mode;
        return mode;
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return getNestedChildHelper().startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        getNestedChildHelper().stopNestedScroll(type);
    }

    /**
     * Overloads without a type argument use ViewCompat.TYPE_TOUCH, matching the finger-driven
     * calls in onTouchEvent.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return getNestedChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void stopNestedScroll() {
        stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return getNestedChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // Same three-way choice as the typed overload above.
        if (this.actionModeCallback != null) {
            return super.startActionMode(this.actionModeCallback);
        } else if (!CollectionUtils.isEmpty(customMenuItems)) {
            return wrapActionMode(super.startActionMode(callback));
        }
        return super.startActionMode(callback);
    }
}
