/*
 * Lets the user dismiss the hosting activity by dragging its first child down past half of this
 * layout's height, or right past half its width when horizontal scrolling is enabled. A drag
 * arrives by one of two paths: direct touches go through onInterceptTouchEvent, checkDragStart and
 * onTouchEvent, while scrolls from an inner scrolling child go through onNestedScroll and
 * onNestedPreScroll, which build up overscrollOffset. Both paths move the child with moveTarget,
 * which keeps targetLeft and targetTop in step with the child's position. Both end in settleDrag,
 * which runs either closeAnimation, whose listener calls onBackPressed on the unwrapped activity,
 * or resetAnimation, which slides the child back to restPosition. Nested scrolls and dispatches of
 * a type other than touch are not handled.
 */
package com.eltalix.yanxishe.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ListViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.common.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import util.ContextUtils;

/**
 * 滑动关闭
 */

public class SwipBackHalfLayout extends ViewGroup implements NestedScrollingParent3,
        NestedScrollingParent2, NestedScrollingChild3, NestedScrollingChild2, NestedScrollingParent,
        NestedScrollingChild {

    /**
     * Kept so closeActivity can unwrap it to reach the hosting activity.
     */
    private Context context;
    /**
     * The target view.
     */
    private View targetView;
    /**
     * The view that decides if scrolling in a upward direction is acceptable.
     * 向上滑动的View
     */
    private View scrollUpTargetView;
    /**
     * Pixels the child has been pulled down by nested scrolling in the current nested gesture. It
     * is zeroed when a nested scroll is accepted, after onStopNestedScroll settles it, and by
     * resetState.
     */
    private float overscrollOffset;
    private NestedScrollingParentHelper nestedScrollingParentHelper;
    private NestedScrollingChildHelper nestedScrollingChildHelper;
    /**
     * True from onNestedScrollAccepted until onStopNestedScroll. While it is set, onTouchEvent
     * ignores events, so the nested path and the direct-touch path never both move the child.
     */
    private boolean nestedScrolling;
    /**
     * Set through setCloseing. While it is true, new swipes and nested scrolls are refused, and
     * closeAnimationListener reads it to choose between closing the activity and resetting.
     */
    boolean closing = false;
    /**
     * Last known top and left of the child, refreshed by every moveTarget. onLayout adds them to
     * the padding so that a relayout keeps the current drag offset.
     */
    int targetTop;
    int targetLeft;
    private int touchSlop;
    /**
     * Raw coordinates where a drag counts as started: the down coordinate plus touchSlop. Because
     * of the slop, the child starts moving from zero instead of jumping by the slop distance.
     */
    private float horizontalDragStart;
    private float verticalDragStart;
    /**
     * downX receives the down event's y coordinate and downY its x coordinate. checkDragStart and
     * the drag-start values read them in that same pairing.
     */
    private float downX;
    private float downY;
    private boolean horizontalDragging;
    private boolean verticalDragging;
    private boolean touchBlocked;
    private DecelerateInterpolator interpolator;
    protected int originTop;
    protected int originLeft;
    /**
     * Rest offset applied to both axes. It is 0 here, so at rest the child sits at the padding
     * edge.
     */
    protected int restPosition;
    /**
     * When true, a disallow-intercept request that this layout will not apply to itself is also
     * not forwarded to the parent.
     */
    private boolean legacyRequestDisallowEnabled;
    private View horizontalScrollView;
    /**
     * Buffer reused on every onNestedPreScroll to collect what the outer parent consumed, so no
     * array is allocated per scroll event.
     */
    private final int[] preScrollConsumed = new int[2];
    /**
     * Window offset filled in by the outer parent during dispatchNestedScroll. onNestedScroll
     * falls back to it when the parent consumed nothing.
     */
    private final int[] scrollOffset = new int[2];
    /**
     * Consumed buffer passed in by the onNestedScroll overloads that have no consumed parameter of
     * their own.
     */
    private final int[] scrollConsumed = new int[2];
    /**
     * Pointer that is tracking the current gesture; -1 means none.
     */
    private int activePointerId = -1;
    /**
     * Id read from the horizontally_scroll_view_id attribute; -1 means the attribute is absent and
     * no horizontal scroller is used.
     */
    private int horizontalScrollViewId = -1;
    /**
     * Per-item cache of the vertical scroller found in each ViewPager page, keyed by item index
     * and filled on the first lookup for that page.
     */
    private Map<Integer, View> pagerChildScrollViews = new HashMap<>();
    /**
     * Gate for horizontal (rightward) drags in checkDragStart; it starts false, so only vertical
     * drags are possible until setEnableHorizontallyScroll(true) is called.
     */
    private boolean horizontalScrollEnabled = false;


    /**
     * Attached only to closeAnimation. It runs when the close slide finishes and decides the final
     * outcome from closing.
     */
    private Animation.AnimationListener closeAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Records where the child ended before calling closeActivity. If closing is no longer
            // true, the child is put back to rest instead.
            if(closing) {
                targetTop = getTargetViewTop();
                targetLeft = getTargetViewLeft();
                closeActivity();
            } else {
                resetState();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public SwipBackHalfLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public SwipBackHalfLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SwipBackHalfLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        if(attrs != null){
            // Reads which descendant acts as the horizontal scroller, such as a ViewPager; without
            // the attribute the -1 default is kept.
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwipBackFragmentLayout);
            horizontalScrollViewId = typedArray.getResourceId(R.styleable.SwipBackFragmentLayout_horizontally_scroll_view_id, horizontalScrollViewId);
            typedArray.recycle();
        }

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // A factor of 2 gives a strong slow-down at the end. The same interpolator is shared by
        // the close and reset animations.
        interpolator = new DecelerateInterpolator(2);
        nestedScrollingParentHelper = new NestedScrollingParentHelper(this);
        nestedScrollingChildHelper = new NestedScrollingChildHelper(this);
        // Lets this layout pass nested scrolls it does not use on to its own nested-scrolling
        // parent.
        setNestedScrollingEnabled(true);

        targetLeft = 0;
        targetTop = 0;
        restPosition = 0;

        // In the constructor no child has been added yet, so getTargetView finds none and
        // moveTarget returns without moving anything.
        animateToRest(1);
    }

    /**
     * Close threshold for vertical drags; for example, a height of 1000 gives 500, so a drag of
     * 501 or more closes.
     */
    private float getCloseOffsetHeight() {
        return getHeight() * 1/2.0f;
    }

    private float getCloseOffsetWidth() {
        return getWidth() * 1/2.0f;
    }

    /**
     * Looked up lazily, because the id can only be found once children exist. While the view is
     * not found, the lookup is retried on every call.
     */
    private View getHorizontallyScrollView() {
        if(horizontalScrollView == null && horizontalScrollViewId != -1) {
            horizontalScrollView = findViewById(horizontalScrollViewId);
        }
        return horizontalScrollView;
    }

    /**
     * Find the view that decides if scrolling in a upward direction is acceptable.
     */
    private View getScrollUpTargetView() {
        // Caches the first scroller found by the breadth-first search. A null result is searched
        // again on the next call.
        if (scrollUpTargetView == null) {
            scrollUpTargetView = findScrollableChild(this);
        }

        return scrollUpTargetView;
    }

    /**
     * Only the first child is ever moved, measured or laid out; any other children are ignored.
     */
    private View getTargetView() {
        if (targetView == null) {
            targetView = getChildAt(0);
        }
        return targetView;
    }

    private int getTargetViewLeft() {
        return getTargetView() != null ? getTargetView().getLeft() : 0;
    }

    private int getTargetViewTop() {
        return getTargetView() != null ? getTargetView().getTop() : 0;
    }

    /**
     * Reports whether the current ViewPager page's vertical scroller can still scroll up. It
     * returns false when no horizontal scroller is configured, when that scroller is not a
     * ViewPager, or when the page has no scroller.
     */
    private boolean isPagerChildScrollable() {
        boolean result = false;
        if (getHorizontallyScrollView() instanceof ViewPager) {
            ViewPager horizontallyScrollView = (ViewPager) getHorizontallyScrollView();
            int currentItem = horizontallyScrollView.getCurrentItem();
            // A cached scroller is reused. Otherwise the page on screen is searched once and the
            // result stored under the item index.
            if(pagerChildScrollViews.get(currentItem) != null) {
                View view = pagerChildScrollViews.get(currentItem);
                result = view != null && view.canScrollVertically(-1);
            } else if(findCurrentPagerChild(horizontallyScrollView)!=null) {
                View view = findScrollableChild(findCurrentPagerChild(horizontallyScrollView));
                if(view != null) {
                    pagerChildScrollViews.put(currentItem,view);
                }
                // True only when a scroller was found and it can scroll toward the top.
                result = !(view == null || !view.canScrollVertically(-1));
            }
        }
        return result;
    }

    /**
     * Picks the non-decor child whose horizontal span covers the pager's scroll position. For
     * example, scrollX 1080 and padding 0 select the child spanning 1080 to 2160. Returns null if
     * no child covers that position.
     */
    private View findCurrentPagerChild(ViewPager pager) {
        final int position = pager.getScrollX() + pager.getPaddingLeft();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            if (child.getLeft() <= position && position < child.getRight()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Closes by sending a back press to the activity, so the activity's own back handling decides
     * what happens. If the context does not unwrap to an Activity, nothing happens.
     */
    private void closeActivity() {
        if (ContextUtils.unwrapContext(context) instanceof Activity) {
            ((Activity) ContextUtils.unwrapContext(context)).onBackPressed();
        }
    }

    /**
     * Horizontal distance is tested first. Callers pass 0 for the axis that is not being dragged,
     * so only one threshold is relevant to each call.
     */
    private void settleDrag(float horizontalDragOffset, float verticalDragOffset) {
        if (horizontalDragOffset > getCloseOffsetWidth()) {
            setCloseing(true);
        } else if (verticalDragOffset > getCloseOffsetHeight()) {
            setCloseing(true);
        } else {
            setCloseing(false);
        }

    }

    /**
     * Breadth-first search for the first vertical scroller under view: a vertical linear
     * RecyclerView, a NestedScrollView or a ScrollView. Shallower scrollers win over deeper ones,
     * and earlier siblings win at the same depth.
     */
    private View findScrollableChild(View view) {
        if (view == null) return null;
        // A RecyclerView passed in directly is returned whatever its orientation. Among
        // descendants, RecyclerViews are checked for orientation.
        if (view instanceof RecyclerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                final LinkedList<ViewGroup> queue = new LinkedList<>();
                queue.addLast((ViewGroup) group);
                while (!queue.isEmpty()) {
                    ViewGroup container = queue.removeFirst();
                    final int childCount = container.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = container.getChildAt(i);

                        if (child instanceof RecyclerView) {
                            RecyclerView recyclerView = (RecyclerView) child;
                            if(recyclerView.getLayoutManager()!=null
                            && recyclerView.getLayoutManager() instanceof LinearLayoutManager){
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                if(linearLayoutManager.getOrientation() ==  LinearLayoutManager.VERTICAL) {
                                    return child;
                                }
                            }
                        }

                        if (child instanceof NestedScrollView) {
                            return child;
                        }

                        if (child instanceof ScrollView) {
                            return child;
                        }
                        //得到是ViewGroup就存到队列里
                        if (child instanceof ViewGroup) {
                            queue.addLast((ViewGroup) child);
                        }
                    }
                }
        }
        return null;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Only touch-type pre-scrolls are passed on to the outer parent. Other types report that
     * nothing was consumed.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        if (type == ViewCompat.TYPE_TOUCH){
            return dispatchNestedPreScroll(dx,dy,consumed,offsetInWindow);
        }else {
            return  false;
        }
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return nestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type, @NonNull int[] consumed) {
            // Non-touch scrolls are dropped, so consumed is left as it was.
            if(type == ViewCompat.TYPE_TOUCH) {
                nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                        dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
            }

    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        if(type == ViewCompat.TYPE_TOUCH){
            return nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
        }else {
            return false;
        }
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollingChildHelper.dispatchNestedScroll( dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /**
     * True when the horizontal scroller still has content to its left. In that case a rightward
     * swipe belongs to the scroller, not to the close gesture.
     */
    public boolean canScrollLeft() {
        if(getHorizontallyScrollView()!= null) {
            return getHorizontallyScrollView().canScrollHorizontally(-1);
        }
        return false;
    }

    /**
     * Decides whether a downward pull should scroll the content instead of moving the child. When
     * a horizontal scroller is configured, only the current pager page is consulted.
     */
    public boolean canScrollUp() {
       if(getHorizontallyScrollView() != null) {
            return isPagerChildScrollable();
       } else {
           final View target = getScrollUpTargetView();
           if (target != null) {
               // ListViewCompat.canScrollList gives the list-specific answer for ListView targets.
               if (target instanceof ListView) {
                   return ListViewCompat.canScrollList((ListView) target, -1);
               }

               return target.canScrollVertically(-1);
           }
       }
       return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedScrollingParentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        if(type == ViewCompat.TYPE_TOUCH) {
            return hasNestedScrollingParent();
        }
        return false;
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // offset host view by negative overscroll in order to scroll it back to its position.
        if (dy > 0 && overscrollOffset > 0) {
            if (dy > overscrollOffset) {
                consumed[1] = (int) overscrollOffset;
                overscrollOffset = 0;
            } else {
                overscrollOffset -= dy;
                consumed[1] = dy;
            }
            // Repositions the child to the reduced overscroll while keeping its current left.
            scrollTargetTo(getTargetViewLeft(),overscrollOffset);
        }

        // let the parent pre-scroll the remainder and add what it consumed
        final int[] parentConsumed = preScrollConsumed;
        // Only what is still unconsumed is offered to the outer parent, and its share is added on
        // top. Without this step the outer parent would never see the remaining scroll.
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null)) {
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        if(type == ViewCompat.TYPE_TOUCH) {
            onNestedPreScroll(target,dx,dy,consumed);
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        // Only touch scrolls can pull the child; fling-driven scrolls are ignored entirely.
        if (type != ViewCompat.TYPE_TOUCH) {
            return;
        }

        // calculate how much the parent consumed
        final int parentTopBefore = consumed[1];
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, scrollOffset, type, consumed);
        int parentConsumed = consumed[1] - parentTopBefore;

        // what is left after the parent; if the parent consumed nothing, use its window offset
        int offsetY = dyUnconsumed - parentConsumed;

        // When the result is 0, the window shift reported by the parent is added to dyUnconsumed
        // instead.
        if (offsetY == 0) {
            offsetY = dyUnconsumed + scrollOffset[1];
        }

        // A negative value means a pull downward past the top of the content. For example, if
        // dyUnconsumed is -15 and the parent took 0, the overscroll grows by 15 and the child
        // moves 15 further down.
        if (offsetY < 0 && !canScrollUp()) {
            overscrollOffset += Math.abs(offsetY);
            scrollTargetTo(getTargetViewLeft(), overscrollOffset);
            consumed[1] += dyUnconsumed - parentConsumed;
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        if(type == ViewCompat.TYPE_TOUCH){
            onNestedScrollAccepted(child,target,axes);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        if(type == ViewCompat.TYPE_TOUCH){
            return onStartNestedScroll(child,target,axes);
        }
        return false;
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        if(type == ViewCompat.TYPE_TOUCH){
            onStopNestedScroll(target);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        final View target = getScrollUpTargetView();
        // If the scroller is an AbsListView below Lollipop, or has nested scrolling turned off,
        // this layout does not apply the request to itself, so it can keep intercepting to start
        // swipes.
        boolean alreadyDisallowed =
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                        && target instanceof AbsListView)
                        || (target != null && !ViewCompat.isNestedScrollingEnabled(target));

        if (!alreadyDisallowed) {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        } else {
            // In that case the request is still forwarded to the outer parent, unless the legacy
            // flag is set.
            if (!legacyRequestDisallowEnabled) {
                final ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(disallowIntercept);
                }
            }
        }
    }

    /**
     * Turns on rightward drags; they are still refused while canScrollLeft is true.
     */
    public void setEnableHorizontallyScroll(boolean enable) {
        horizontalScrollEnabled = enable;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling clears any drag or animation and puts the child back at rest.
        if (!enabled) {
            resetState();
        }
    }

    @Deprecated
    public void setLegacyRequestDisallowInterceptTouchEventEnabled(boolean enabled) {
        this.legacyRequestDisallowEnabled = enabled;
    }

    @Override
    public void setNestedScrollingEnabled(boolean flag) {
        nestedScrollingChildHelper.setNestedScrollingEnabled(flag);
    }

    @Override
    public void setVisibility(int visibility) {
        // Any visibility change, even to visible, snaps the child back to rest and clears the drag
        // state.
        super.setVisibility(visibility);
        resetState();
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        // Non-touch starts are refused, so the outer parent never sees fling-type nested scrolls
        // from this layout.
        if(type == ViewCompat.TYPE_TOUCH){
        return startNestedScroll(axes);
        }
        return false;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll(int type) {
        if(type == ViewCompat.TYPE_TOUCH){
            stopNestedScroll();
        }
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollingChildHelper.stopNestedScroll();
    }

    private boolean isDragging() {
        return horizontalDragging || verticalDragging;
    }

    /**
     * Moves the child to absolute offsets (x, y) from restPosition by passing moveTarget the
     * difference from the last known position. For example, with restPosition 0, targetTop 30 and
     * y 50, the child moves down by 20, so its top becomes 50.
     */
    private void scrollTargetTo(float x,float y) {
        moveTarget((int)( restPosition + x * 1.0f - targetLeft),
                (int)( restPosition + y * 1.0f - targetTop));
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH, scrollConsumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, scrollConsumed);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        nestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes);
        // Joins the outer parent on the vertical axis only, so the outer parent can take part in
        // the same scroll.
        startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL);
        // Each nested gesture starts from an unpulled child.
        overscrollOffset = 0;
        nestedScrolling = true;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts only vertical nested scrolls, and only while the layout is enabled, touch is not
        // blocked and no close is in progress.
        return isEnabled() && !touchBlocked && !closing
                && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(View target) {
        nestedScrollingParentHelper.onStopNestedScroll(target);
        nestedScrolling = false;
        // A nested pull ends like a touch drag: past half the height it closes, otherwise the
        // child slides back.
        if(overscrollOffset > 0) {
            settleDrag(0,overscrollOffset);
            overscrollOffset = 0;
        }
        stopNestedScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resetState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
       resetState();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only decides whether a drag has started. Once isDragging() is true this returns true,
        // and the remaining events go to onTouchEvent.
        final int action = ev.getActionMasked();

        if (touchBlocked && action == MotionEvent.ACTION_DOWN) {
            // A new gesture lifts the block that is left over from the previous gesture.
            touchBlocked = false; // Stop treat events as blocked after a new gesture was initiated
        }
        if (!isEnabled() || touchBlocked || closing) {
            // Fail fast if we're not in a state where a swipe is possible
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Snaps the child back to rest at the start of every gesture.
                moveTarget(restPosition - getTargetViewLeft(), restPosition  - getTargetViewTop());
                activePointerId = ev.getPointerId(0);
                setBeingDragged(false);
                final int initialDownIndex = ev.findPointerIndex(activePointerId);
                if (initialDownIndex < 0) {
                    return false;
                }
                // The down position is stored with its axes swapped (y in downX, x in downY);
                // checkDragStart reads it the same way.
                downX = ev.getY(initialDownIndex);
                downY = ev.getX(initialDownIndex);
                // Stops ancestors from stealing the gesture while a drag may still start; this is
                // released on ACTION_UP or ACTION_CANCEL.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    return false;
                }
                final int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                final float y = ev.getY(index);
                final float x = ev.getX(index);
                checkDragStart(x,y);
                break;
            case MotionEvent.ACTION_UP:
                setBeingDragged(false);
                activePointerId = -1;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                setBeingDragged(false);
                activePointerId = -1;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return isDragging();
    }

    /**
     * 检查开始拖动
     */
    private void checkDragStart(float x,float y) {
        // Starts at most one drag per gesture, and only in a positive direction: rightward when
        // horizontal drags are enabled and the motion is mostly horizontal, otherwise downward.
        // Motion must exceed touchSlop. If the content can still scroll that way, the method
        // returns without starting a drag and is tried again on the next move.
        if (!isDragging()) {
            final float yDiff = y - downX;
            final float xDiff = x - downY;

            // With horizontal drags off, every motion is judged on the vertical axis, whatever its
            // angle.
            if(horizontalScrollEnabled &&  Math.abs(xDiff) > Math.abs(yDiff) ) {
                if(xDiff > touchSlop) {
                    if (canScrollLeft()) {
                        return;
                    }
                    horizontalDragStart = downY + touchSlop;
                    horizontalDragging = true;
                    // Clears nestedScrolling so onTouchEvent will handle the horizontal drag, even
                    // if an inner child had begun a nested scroll.
                    nestedScrolling = false;
                }
            } else {
                if(yDiff > touchSlop) {
                    if (canScrollUp()) {
                        return;
                    }
                    verticalDragStart = downX + touchSlop;
                    verticalDragging = true;
                }
            }
        }
    }


    /**
     * Sets or clears both axes together, so at most one axis can be active after a new drag
     * starts.
     */
    private void setBeingDragged(boolean beingDragged) {
        horizontalDragging = beingDragged;
        verticalDragging = beingDragged;
    }

    /**
     * Starts the close slide from the child's current position, or the slide back to rest. closing
     * stays true until resetState clears it.
     */
    private void setCloseing(boolean closeing) {
        this.closing = closeing;
        if (closeing) {
            animateClose(targetLeft,targetTop, closeAnimationListener);
        } else {
            animateReset( targetLeft, targetTop,null);
        }
    }

    private void animateClose(int left, int top, Animation.AnimationListener listener) {
        originLeft = left;
        originTop = top;
        // reset() rewinds the shared animation so the same instance can run again.
        // clearAnimation() then stops any reset slide that is still running.
        closeAnimation.reset();
        closeAnimation.setDuration(500);
        closeAnimation.setInterpolator(interpolator);
        // closeAnimation keeps the last listener that was set, so it remains attached even on
        // later runs.
        if (listener != null) {
            closeAnimation.setAnimationListener(listener);
        }
        clearAnimation();
        startAnimation(closeAnimation);
    }

    /**
     * Slides the child off the edge over 500 ms. If originLeft is greater than originTop, it
     * slides right to the full width; otherwise it slides down to the full height.
     */
    private final Animation closeAnimation =
            new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    int top;
                    if (originLeft > originTop) {
                        int offset = (int)((getWidth() - originLeft) * interpolatedTime);
                        top = 0;
                        int left = originLeft + offset - getTargetViewLeft();
                        moveTarget(left, top);
                    } else {
                        // For example, with originTop 600 and height 1000, at interpolatedTime 0.5
                        // the target top is 800. Subtracting the current top turns that into the
                        // relative move moveTarget expects.
                        int offset = (int)((getHeight() - originTop) * interpolatedTime);
                        int left = 0;
                        top = originTop + offset - getTargetViewTop();
                        moveTarget(left, top);
                    }
                }
            };

    private void animateReset(int left, int top,Animation.AnimationListener listener) {
        originLeft = left;
        originTop = top;
        resetAnimation.reset();
        // The slide back to rest takes 200 ms and uses the same interpolator.
        resetAnimation.setDuration(200);
        resetAnimation.setInterpolator(interpolator);
        clearAnimation();
        startAnimation(resetAnimation);
    }

    private final Animation resetAnimation =
            new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    animateToRest(interpolatedTime);
                }
            };

    /**
     * Linear interpolation from the origin to restPosition on both axes, turned into a relative
     * move. For example, with originTop 400 and time 0.25, the target top is 300; if the child is
     * at 350, it moves by -50.
     */
    void animateToRest(float interpolatedTime) {
        int top = originTop + (int)((restPosition - originTop) * interpolatedTime) - getTargetViewTop();
        int left = originLeft + (int)((restPosition - originLeft) * interpolatedTime) - getTargetViewLeft();
        moveTarget(left,top);
    }

    void resetState() {
        clearAnimation();
        // Snaps the child to rest using the cached position, then reads the actual position back.
        moveTarget(restPosition - targetLeft, restPosition  - targetTop);
        targetTop = getTargetViewTop();
        targetLeft = getTargetViewLeft();
        nestedScrolling = false;
        setBeingDragged(false);
        overscrollOffset = 0;
        closing = false;
    }


    /**
     * Arguments are offsets relative to the child's current position, not absolute coordinates.
     * The view's position is then copied into targetLeft and targetTop. Nothing happens when there
     * is no child.
     */
    void moveTarget(int left, int top) {
        if (getTargetView() == null) {
            return;
        }
        ViewCompat.offsetLeftAndRight(targetView, left);
        ViewCompat.offsetTopAndBottom(targetView, top);
        targetTop = targetView.getTop();
        targetLeft = targetView.getLeft();
        invalidate();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        final View child = getTargetView();
        if (child == null) {
            return;
        }
        // Placing the child at its drag offset keeps it in place when a layout pass happens during
        // a drag or animation.
        int childLeft = getPaddingLeft() + targetLeft;
        int childTop = getPaddingTop() + targetTop;
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final View child = getTargetView();
        if (child == null) {
            return;
        }
        // The child always fills this layout's content area exactly, whatever its own layout
        // params ask for.
        int childWidthSpec =
                MeasureSpec.makeMeasureSpec(
                        getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeightSpec =
                MeasureSpec.makeMeasureSpec(
                        getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        final int pointerIndex = ev.getActionIndex();

        if (touchBlocked && action == MotionEvent.ACTION_DOWN) {
            touchBlocked = false; // Stop treat events as blocked after a new gesture was initiated
        }
        // nestedScrolling is also checked here, so that while an inner child is nested scrolling,
        // the pull is driven only by onNestedScroll.
        if (!isEnabled() || touchBlocked || closing || nestedScrolling) {
            // Fail fast if we're not in a state where a swipe is possible
            return false;
        }

        if (action != MotionEvent.ACTION_MOVE) {
            KLogger.logDebug(action);
        }
        final float y;
        final float x;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                setBeingDragged(false);
                break;

            case MotionEvent.ACTION_MOVE:
                // The pointer index can change between events, so it is looked up by the tracked
                // pointer id.
                final int pointerIndex2 = ev.findPointerIndex(activePointerId);
                if (pointerIndex2 < 0) {
                    return false;
                }
                y = ev.getY(pointerIndex2);
                x = ev.getX(pointerIndex2);
                checkDragStart(x, y);
                if (isDragging()) {
                    // Distance past the drag start; while it is positive, the child follows the
                    // finger one to one on the dragging axis.
                    final float overScrollTop = (y - verticalDragStart) * 1.0f;
                    final float overScrollLeft = (x - horizontalDragStart) * 1.0f;
                    if (verticalDragging && overScrollTop > 0) {
                        scrollTargetTo(getTargetViewLeft(), overScrollTop);
                    } else if (horizontalDragging && overScrollLeft > 0) {
                        scrollTargetTo(overScrollLeft, getTargetViewTop());
                    }else {
                        // Dragging back above or to the left of the start point moves nothing and
                        // reports the event as unhandled.
                        return false;
                    }
                    return true;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag always slides back, even past the close threshold.
                if (isDragging()) {
                    setBeingDragged(false);
                    setCloseing(false);
                }
                activePointerId = -1;
                return false;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                final int pointerIndex1 = ev.findPointerIndex(activePointerId);
                // A lifted secondary pointer is ignored unless it is the one being tracked.
                if (action == MotionEvent.ACTION_POINTER_UP && pointerIndex1 != pointerIndex) {
                    return false;
                }
                if (pointerIndex1 < 0) {
                    return false;
                }

                // Release decides the outcome: past half the width or height the child slides away
                // and the activity closes, otherwise it slides back to rest.
                if (isDragging()) {
                    x = ev.getX(pointerIndex1);
                    final float overscrollTop = (ev.getY(pointerIndex1) - verticalDragStart) * 1.0f;
                    final float overscrollLeft = (x - horizontalDragStart) * 1.0f;
                    if (verticalDragging && overscrollTop > 0) {
                        setBeingDragged(false);
                        settleDrag(0, overscrollTop);
                    } else if (horizontalDragging && overscrollLeft > 0) {
                        setBeingDragged(false);
                        settleDrag(overscrollLeft, 0);
                    } else {
                        setBeingDragged(false);
                        return false;
                    }
                }
                // Tracking ends on every release; the next ACTION_DOWN picks a new pointer.
                activePointerId = -1;
                return false;
        }
        return true;
    }
}
