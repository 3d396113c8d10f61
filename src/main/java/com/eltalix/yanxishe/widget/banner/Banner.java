/*
 * A FrameLayout wrapping a ViewPager2 that shows a BannerAdapter's pages, with optional looping,
 * timed auto-scrolling and indicator updates. setAdapter pushes the loop setting to the adapter,
 * registers a data observer that turns auto-play on or off by item count, and moves to the start
 * page. In loop mode the adapter has extra pages at both ends. PageChangeListener jumps silently
 * from an extra page back into the real range when scrolling stops, and converts adapter positions
 * to real positions for the indicator and the page callback. AutoScrollTask reposts itself every
 * interval while autoPlay is set; touch, attach, detach and lifecycle events stop and restart it.
 * onInterceptTouchEvent keeps the parent from intercepting once a drag along the pager's
 * orientation passes half the system touch slop.
 */
package com.eltalix.yanxishe.widget.banner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.eltalix.yanxishe.widget.banner.adapter.BannerAdapter;

import java.lang.ref.WeakReference;
import java.util.Objects;

import bannersupport.ScrollHelper;

import indicator.BannerIndicator;

/**
 * banner
 */
public class Banner<T, BA extends BannerAdapter> extends FrameLayout implements BannerLifecycleObserver {

  /**
   * Created in initView and added as the banner's only child.
   */
  private ViewPager2                 viewPager;
  private BA                         adapter;
  private BannerIndicator            indicator;
  private CompositePageTransformer   pageTransformer;
  private ViewPager2.OnPageChangeCallback pageChangeCallback;
  private PageChangeListener         pageChangeListener;
  /**
   * Overwritten by setAdapter; while loop is false, autoPlay is forced off by updateAutoPlay.
   */
  private boolean                    loop          = true;
  private boolean                    autoPlay      = true;
  /**
   * Delay in milliseconds between auto-scroll steps, used for every postDelayed of the task.
   */
  private long                       interval      = 3000L;
  private boolean                    smoothScroll;
  private long                       scrollDuration;
  private ValueAnimator              scrollAnimator;
  private AutoScrollTask             autoScrollTask;
  //分发
  private boolean                    intercept     = true;
  /**
   * Half the system's scaled touch slop, so a drag is claimed from the parent sooner than the
   * default.
   */
  private int                        touchSlop;
  private float                      downX;
  private float                      downY;
  private boolean                    dragging;
  private boolean                    observerRegistered;
  /**
   * Only a full data change is handled here: 0 or 1 items stop the timer, more items restart it
   * for a full interval, and the indicator is refreshed.
   */
  private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
    @Override
    public void onChanged() {
      if (getItemCount() <= 1) {
        stopAutoPlay();
      } else {
        startAutoPlay();
      }
      updateIndicator();
    }
  };

  public Banner(Context context) {
    this(context, null);
  }

  public Banner(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  /**
   * ViewPager2 holds its pages in a RecyclerView as its first child; null is returned if that
   * child is missing or of another type.
   */
  private RecyclerView getRecyclerView() {
    if (viewPager == null) {
      return null;
    }
    if (viewPager.getChildCount() > 0) {
      View childAt = viewPager.getChildAt(0);
      if (childAt instanceof RecyclerView) {
        return (RecyclerView) childAt;
      }
    }
    return null;
  }

  private void initView(Context context) {
    this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 2;
    pageTransformer = new CompositePageTransformer();
    pageChangeListener = new PageChangeListener();
    autoScrollTask = new AutoScrollTask(this);
    viewPager = new ViewPager2(context);
    viewPager.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    // Starts at 1; setAdapter raises it to the adapter's extra count in loop mode.
    viewPager.setOffscreenPageLimit(1);
    viewPager.registerOnPageChangeCallback(pageChangeListener);
    viewPager.setPageTransformer(pageTransformer);
    viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
    //按需配置,自动轮播
    updateAutoPlay();
    addView(viewPager);
  }

  /**
   * Waits until both an indicator and an adapter are set, so setIndicator and setAdapter can be
   * called in either order.
   */
  private void refreshIndicator() {
    if (indicator == null || getAdapter() == null) {
      return;
    }
    updateIndicator();
  }

  private void updateAutoPlay() {
    if (!isLoop()) {
      setAutoPlay(false);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // With user input disabled, touches neither pause nor restart auto-play.
    if (!viewPager.isUserInputEnabled()) {
      return super.dispatchTouchEvent(ev);
    }
    int action = ev.getActionMasked();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        // A finger down pauses the timer; up, cancel or outside restart it with a full interval,
        // so the page never jumps right after a touch.
        stopAutoPlay();
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_OUTSIDE:
        startAutoPlay();
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  public BA getAdapter() {
    return adapter;
  }

  public int getCurrentItem() {
    return viewPager.getCurrentItem();
  }

  public BannerIndicator getIndicator() {
    return indicator;
  }

  public int getItemCount() {
    if (getAdapter() == null) {
      return 0;
    }
    return getAdapter().getItemCount();
  }

  /**
   * Unlike getItemCount, this has no null check and needs an adapter to be set.
   */
  public int getRealCount() {
    return getAdapter().getRealCount();
  }

  /**
   * A null owner is ignored; returns this for chaining.
   */
  public Banner bindLifecycle(LifecycleOwner owner) {
    if (owner != null) {
      owner.getLifecycle().addObserver(new BannerLifecycleObserverAdapter(owner, this));
    }
    return this;
  }

  /**
   * release
   */
  public void release() {
    // The field is nulled after unregistering, so a second release skips this step; afterwards
    // page changes no longer reach the indicator or the callback.
    if (viewPager != null && pageChangeListener != null) {
      viewPager.unregisterOnPageChangeCallback(pageChangeListener);
      pageChangeListener = null;
    }
    if (observerRegistered) {
      adapter.unregisterAdapterDataObserver(adapterObserver);
      observerRegistered = false;
    }
    stopAutoPlay();
  }

  /**
   * 设置是否自动循环播放，是否自动循环播放，你只需要考虑此值和isLoop
   *
   * @param auto true:自动轮播，false:手动滑动
   */
  public Banner setAutoPlay(boolean auto) {
    // Only sets the flag and neither starts nor stops the timer; a task already posted still runs
    // but does nothing while the flag is false.
    this.autoPlay = auto;
    return this;
  }

  /**
   * 返回循环设置
   *
   * @return 返回循环设置
   */
  public boolean isLoop() {
    return loop;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    startAutoPlay();
  }

  @Override
  public void onDestroy(LifecycleOwner owner) {
    release();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopAutoPlay();
  }

  @Override
  public void onStart(LifecycleOwner owner) {
    startAutoPlay();
  }

  @Override
  public void onStop(LifecycleOwner owner) {
    stopAutoPlay();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Drag handling applies only with user input on, an adapter set and a real count other than 1.
    if (viewPager.isUserInputEnabled() && intercept && getAdapter() != null && getRealCount() != 1) {
      switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
          downX = ev.getX();
          downY = ev.getY();
          // On down, the parent is kept from intercepting until a move decides the direction.
          getParent().requestDisallowInterceptTouchEvent(true);
          break;
        case MotionEvent.ACTION_MOVE:
          float moveX = ev.getX();
          float moveY = ev.getY();
          float intervalX = Math.abs(moveX - downX);
          float intervalY = Math.abs(moveY - downY);
          if (viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
            // Example with touchSlop 8: dx 12 and dy 5 makes dragging true and keeps the parent
            // out; dx 6 is below the slop, so the parent may take the gesture.
            dragging = intervalX > touchSlop && intervalX > intervalY;
          } else {
            dragging = intervalY > touchSlop && intervalY > intervalX;
          }
          getParent().requestDisallowInterceptTouchEvent(dragging);
          break;
        case MotionEvent.ACTION_CANCEL:
          getParent().requestDisallowInterceptTouchEvent(false);
          break;
        case MotionEvent.ACTION_UP:
          getParent().requestDisallowInterceptTouchEvent(false);
          break;
      }
    }
    // The banner never intercepts on its own account; it only steers the parent, and the super
    // result decides.
    return super.onInterceptTouchEvent(ev);
  }

  public Banner setAdapter(BA adapter, int startPosition, boolean loop) {
    // A null adapter throws NullPointerException before any state changes.
    BA newAdapter = Objects.requireNonNull(adapter, "adapter 不能为空");
    if (observerRegistered) {
      // The observer is removed from the old adapter so its data changes stop driving this banner.
      this.adapter.unregisterAdapterDataObserver(adapterObserver);
      observerRegistered = false;
    }
    this.adapter = newAdapter;
    this.loop = loop;
    // With loop false this forces autoPlay off before the adapter is attached.
    updateAutoPlay();
    adapter.setLoop(isLoop());
    adapter.registerAdapterDataObserver(adapterObserver);
    observerRegistered = true;
    if (loop) {
      // Outside loop mode the previous offscreen limit is kept.
      viewPager.setOffscreenPageLimit(adapter.getExtraCount());
    }
    viewPager.setAdapter(adapter);
    // Jumps without animation so the start page shows at once.
    setCurrentItem(startPosition, false);
    refreshIndicator();
    return this;
  }

  public Banner setAdapter(BA adapter, boolean loop) {
    // When loop is requested, start at the first real page after the leading extras.
    // For example, an extra count of 2 starts at adapter position 2.
    int startPosition = loop ? adapter.getExtraCount() : 0;
    return setAdapter(adapter, startPosition, loop);
  }

  public Banner setCurrentItem(int currentItem, boolean smoothScroll) {
    // Requests made while a fake drag is in progress are ignored.
    if(viewPager.isFakeDragging()){
      return this;
    }
    viewPager.setCurrentItem(currentItem, smoothScroll);
    return this;
  }

  public Banner setIndicator(BannerIndicator indicator) {
    this.indicator = indicator;
    refreshIndicator();
    return this;
  }

  /**
   * Either animates through ScrollHelper over scrollDuration with an ease-in-out curve, or uses
   * ViewPager2's own smooth scroll.
   */
  public void setAutoScrollCurrentItem(int toPosition) {
    if (smoothScroll) {
      AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
      int orientation = viewPager.getOrientation();
      // The drag distance is one page span: the banner's width when horizontal, its height
      // otherwise.
      int pxToDrag = orientation == ViewPager2.ORIENTATION_HORIZONTAL ? getWidth() : getHeight();
      scrollAnimator = ScrollHelper.animateToItem(viewPager,toPosition,scrollDuration,interpolator, pxToDrag);
    } else {
      setCurrentItem(toPosition, true);
    }
  }

  @Override
  public void setNestedScrollingEnabled(boolean enabled) {
    RecyclerView view = getRecyclerView();
    if (view != null) {
      view.setNestedScrollingEnabled(enabled);
    }
  }

  public void setOrientation(int orientation) {
    viewPager.setOrientation(orientation);
  }

  public void setUserInputEnabled(boolean enabled) {
    this.viewPager.setUserInputEnabled(enabled);
  }

  public Banner updateIndicator() {
    if (indicator != null) {
      // The indicator gets the real position and real count, not adapter positions; with an
      // indicator set this needs an adapter.
      int current = adapter.getRealPosition(getCurrentItem());
      indicator.onPageChanged(getRealCount(), current);
    }
    return this;
  }

  public Banner setInterval(long interval) {
    this.interval = interval;
    return this;
  }

  public Banner startAutoPlay() {
    if (autoPlay) {
      // Removing first ensures at most one pending task, and each start waits a full interval.
      stopAutoPlay();
      postDelayed(autoScrollTask, interval);
    }
    return this;
  }

  public Banner stopAutoPlay() {
    // With autoPlay off nothing is removed.
    if (autoPlay) {
      removeCallbacks(autoScrollTask);
    }
    return this;
  }

  class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    /**
     * Adapter position last selected during a drag or settle; NO_POSITION until the first one.
     */
    private int     selectedPosition = RecyclerView.NO_POSITION;
    private boolean userDragging;

    @Override
    public void onPageScrollStateChanged(int state) {
      switch (state) {
        case ViewPager2.SCROLL_STATE_DRAGGING:
        case ViewPager2.SCROLL_STATE_SETTLING:
          // Both states mark a scroll in progress; onPageSelected ignores selections that arrive
          // outside them.
          userDragging = true;
          break;
        case ViewPager2.SCROLL_STATE_IDLE:
          userDragging = false;
          // Example with extraCount 2 and itemCount 7: an idle stop on position 1 (below 2) or 5
          // (at least 7 - 2) jumps without animation to the adapter's real position plus 2, while
          // position 3 stays.
          if (selectedPosition == RecyclerView.NO_POSITION || !loop) {
            break;
          }
          if (selectedPosition < adapter.getExtraCount()) {
            int position = adapter.getRealPosition(selectedPosition);
            position += adapter.getExtraCount();
            setCurrentItem(position, false);
          } else if (selectedPosition >= getItemCount() - adapter.getExtraCount()) {
            int position = adapter.getRealPosition(selectedPosition);
            position += adapter.getExtraCount();
            setCurrentItem(position, false);
          }
          break;
      }
      if (pageChangeCallback != null) {
        pageChangeCallback.onPageScrollStateChanged(state);
      }
      if (indicator != null) {
        indicator.onPageScrollStateChanged(state);
      }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // Positions passed on are real positions, not adapter positions.
      position = adapter.getRealPosition(position);
      if (pageChangeCallback != null) {
        pageChangeCallback.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }
      if (indicator != null) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }
    }

    @Override
    public void onPageSelected(int position) {
      // Only selections during a drag or settle are recorded and reported.
      if (!userDragging) {
        return;
      }
      selectedPosition = position;
      position = adapter.getRealPosition(position);
      if (pageChangeCallback != null) {
        pageChangeCallback.onPageSelected(position);
      }
      if (indicator != null) {
        indicator.onPageSelected(position);
      }
    }
  }

  /**
   * Static and holding the banner weakly, so a posted task does not keep the view alive.
   */
  static class AutoScrollTask implements Runnable {

    private final WeakReference<Banner> bannerRef;

    AutoScrollTask(Banner banner) {
      this.bannerRef = new WeakReference<>(banner);
    }

    @Override
    public void run() {
      Banner banner = bannerRef.get();
      if (banner != null && banner.autoPlay) {
        // total item count
        int count = banner.getItemCount();
        // An empty adapter returns without reposting, so the timer stays stopped until
        // startAutoPlay runs again.
        if (count == 0) {
          return;
        }
        // take current item position
        int currentItem = banner.getCurrentItem();
        // predict next item position
        int nextItem = (currentItem + 1) % count;
        banner.setAutoScrollCurrentItem(nextItem);
        // Reposting keeps the cycle going until stopAutoPlay removes the pending task.
        banner.postDelayed(banner.autoScrollTask, banner.interval);
      }
    }
  }
}
