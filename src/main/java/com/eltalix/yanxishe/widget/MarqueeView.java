/*
 * Scrolls a single line of text sideways in a horizontal RecyclerView where every item shows the
 * same text. When the text is wider than the container, or loop is requested, the adapter reports
 * Integer.MAX_VALUE items and a ValueAnimator scrolls the list by speed pixels on each frame.
 * Otherwise it shows one item and stops any animation. showText makes this choice and runs again
 * from onLayout whenever the layout changes, because containerWidth is only known after layout.
 * The animator pauses and resumes with window focus and is cancelled on detach. Its listeners hold
 * the view through weak references.
 */
package com.eltalix.yanxishe.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.common.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 跑马灯
 */

public class MarqueeView extends FrameLayout {
    private List<String> itemList = new ArrayList<>();
    /**
     * Pixels, because ViewHolder applies it with COMPLEX_UNIT_PX. The attribute-reading
     * constructors replace it with a default of 20 when the attribute is absent.
     */
    private float textSize = 30;//滚动字体的大小
    private int textColor = Color.parseColor("#000000");//字体颜色
    /**
     * Pixels per animator frame. scrollStep truncates it to an int, so 5.7 scrolls 5 pixels.
     */
    private float speed = 5;//匀速滚动的速度
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ValueAnimator animator;
    /**
     * Either 1 or Integer.MAX_VALUE, set by showText; the adapter reports it directly.
     */
    private int itemCount = 1;//item的个数
    private RecyclerView.Adapter adapter;
    private Context context;
    private int containerWidth = 0;//RecyclerView的宽度
    private int itemSpacing = 350;//item之间的间距
    /**
     * -1 means no frame delay has been fetched yet.
     */
    private long frameDelay = -1;//系统的更新帧延迟
    private long delayMillis = 500;//开始滚动的延迟时间

    public MarqueeView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public MarqueeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);//读取自定义属性
        initView(context);
    }

    public MarqueeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
        initView(context);
    }

    //帧延迟为0时返回10ms
    private long getValueAnimatorFrameDelay() {
        // Refetches on every call while the stored value is non-zero. Once a fetch returns 0 it
        // stops fetching and always returns 10.
        if (frameDelay != 0) {
            try {
                frameDelay = ValueAnimator.getFrameDelay();
                KLogger.logDebugText("  ValueAnimator.getFrameDelay()-->" + frameDelay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return frameDelay == 0 ? 10 : frameDelay;
    }

    private void cancelAnimator() {
        if (null != animator) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * 读取自定义属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Runs only from the constructors that receive attributes; the single-argument constructor
        // keeps the field defaults. Values read with getDimension are converted to pixels, so a
        // speed given in dp scales with density.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Marquee_Text_View);
        try {
            textSize = typedArray.getDimension(R.styleable.Marquee_Text_View_marquee_text_size, 20);//默认大小为20
            textColor = typedArray.getColor(R.styleable.Marquee_Text_View_marquee_text_color, Color.parseColor("#000000"));//默认颜色为黑色
            speed = typedArray.getDimension(R.styleable.Marquee_Text_View_marquee_speed, 5);//默认速度为5
            //shadow
            shadowColor = typedArray.getColor(R.styleable.Marquee_Text_View_marquee_shadowcolor, Color.parseColor("#00000000"));//阴影默认颜色
            shadowDx = typedArray.getFloat(R.styleable.Marquee_Text_View_marquee_shadowdx, 0);//阴影默认x坐标偏移量
            shadowDy = typedArray.getDimension(R.styleable.Marquee_Text_View_marquee_shadowdy, 0);//阴影默认y坐标偏移量
            shadowRadius = typedArray.getDimension(R.styleable.Marquee_Text_View_marquee_shadowradius, 0);//阴影默认半径
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    /**
     * Inflates the layout containing recycler_view into this frame. The adapter never reads the
     * position, so every item binds the current text.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_marquee_view, this, true);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        itemDecoration = new SpacingDecoration(itemSpacing);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public int getItemCount() {
                return itemCount;
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                holder.textView.setText(text);
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(MarqueeView.this.context).inflate(R.layout.widget_marquee_view_item, parent, false);
                ViewHolder mViewHolder = new ViewHolder(itemView);
                return mViewHolder;
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 滚动一步
     */
    private void scrollStep() {
        if (null != recyclerView) {
            // Moves content left by the truncated speed; the animator calls this once per frame.
            recyclerView.scrollBy((int) speed, 0);
        }
    }

    /**
     * Measured width of the current text in pixels, truncated to an int by showText.
     */
    private int textWidth;

    private boolean loop;

    /**
     * 测量文字的宽度
     */
    private float measureTextWidth(CharSequence text) {
        // Uses a fresh paint with only the size set, so the measure ignores any typeface from the
        // item layout. Empty or null text measures 0.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        return StaticLayout.getDesiredWidth(text, textPaint);
    }

    private void pauseAnimator() {
        if (null != animator && animator.isRunning()) {
            animator.pause();
        }
    }

    /**
     * 重置滚动
     */
    private void resetScroll() {
        // Jumps back to the first item; with identical items this restarts the visible cycle.
        if (null != recyclerView) {
            recyclerView.scrollToPosition(0);
        }
    }

    private void resumeAnimator() {
        if (null != animator && animator.isPaused()) {
            animator.resume();
        }
    }

    private void startAnimator() {
        // Returns early while an animator is started, including during its start delay, so
        // repeated showText calls do not restart the scroll.
        if (null != animator && animator.isStarted())
            return;
        // The animated values are never read; each update only triggers one scroll step. A
        // duration of Integer.MAX_VALUE ms, about 24.8 days, keeps the animator running in
        // practice.
        animator = ValueAnimator.ofInt(0, Integer.MAX_VALUE);
        animator.addUpdateListener(new ScrollUpdateListener(this));
        animator.addListener(new ResetAnimatorListener(this));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(Integer.MAX_VALUE);
        animator.setStartDelay(delayMillis);
        animator.start();
    }

    /**
     * Resets the owner's scroll to position 0 on start, end, cancel and repeat. Cancelling fires
     * both cancel and end, so cancelAnimator also rewinds the list.
     */
    public static class ResetAnimatorListener implements Animator.AnimatorListener {
        private final WeakReference<MarqueeView> marqueeView;

        public ResetAnimatorListener(MarqueeView mv) {
            marqueeView = new WeakReference<MarqueeView>(mv);
        }

        private void resetOwnerScroll() {
            if (marqueeView != null && marqueeView.get() != null) {
                MarqueeView mv = marqueeView.get();
                mv.resetScroll();
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            resetOwnerScroll();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            resetOwnerScroll();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            resetOwnerScroll();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            resetOwnerScroll();
        }
    }

    /**
     * Runs once per animation frame and scrolls the owner if the weak reference still holds it.
     */
    public static class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final WeakReference<MarqueeView> marqueeView;

        public ScrollUpdateListener(MarqueeView mv) {
            marqueeView = new WeakReference<MarqueeView>(mv);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (marqueeView != null && marqueeView.get() != null) {
                MarqueeView mv = marqueeView.get();
                mv.scrollStep();
            }
        }
    }

    /**
     * 获取字影分布去的时间完成时间
     */
    public int getShowCompleteTime() {
        // Returns 0 when the container is wider than the text, even in loop mode.
        if (containerWidth > textWidth) {
            //如果要展示的字符串小于控件长度时
            return 0;
        }
        // Example: textWidth 600, spacing 350, speed 5 and delay 10 give 950/5 = 190 steps, times
        // 10, for 1900 ms. speed is a float, so the division is not truncated before the multiply.
        return (int) (getValueAnimatorFrameDelay() * ((textWidth + itemSpacing) / speed));//总的滚动距离除以滚动速度得到的滚动总次数，然后乘以滚动一次的时间
    }

    /**
     * Cancelling triggers the reset listener, and clearing the field lets a later showText build a
     * new animator.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator();
    }

    /**
     * Before the first layout containerWidth is 0, so showText starts the animator for any
     * non-empty text. This pass re-runs showText with the stored loop flag against the real width.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            containerWidth = recyclerView.getWidth();
            KLogger.logDebugTagged("MarqueeView", "mText:" + text);
            KLogger.logDebugTagged("MarqueeView", "mWidth:" + containerWidth);
            if (!TextUtils.isEmpty(text))
                showText(text, loop);
        }
    }

    /**
     * Focus loss pauses an animator that is running; regaining focus resumes it only if it was
     * paused.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            resumeAnimator();
        } else {
            pauseAnimator();
        }
    }

    /**
     * Intercepting every event means the RecyclerView and its items never receive touches, so the
     * list cannot be dragged.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }


    private SpacingDecoration itemDecoration;

    /**
     * 设置开始滚动的延迟时间
     */
    public void setDelayMarquee(long delayMillis) {
        // Read only when startAnimator builds a new animator; a running one keeps its old delay.
        this.delayMillis = delayMillis;
    }

    /**
     * 设置item之间的间距
     */
    public void setItemDecorationWidth(int width) {
        // The old decoration is removed first so spacings do not stack. The new width also feeds
        // getShowCompleteTime.
        this.itemSpacing = width;
        if (null != itemDecoration) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new SpacingDecoration(itemSpacing);
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 装饰类来设置item之间的间距
     */
    private class SpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Added to every item's right side only, so with repeated items this gap separates one
         * copy of the text from the next.
         */
        private final int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = spacing;
        }
    }

    private CharSequence text;

    public void setText(CharSequence text) {
        // Shows the text without forced looping; it still scrolls when wider than the container.
        showText(text, false);
    }

    /**
     * 显示文字
     */
    public void showText(CharSequence text, boolean loop) {
        // Example: a container of 300 px and text of 500 px start the animator and switch to
        // Integer.MAX_VALUE items. Text of 200 px without loop cancels the animator, which also
        // rewinds the list, and shows one item.
        this.loop = loop;
        this.text = text;
        textWidth = (int) measureTextWidth(text) ;
        if (containerWidth < textWidth || loop) {
            //如果控件的内容超过控件宽度
            startAnimator();
            itemCount = Integer.MAX_VALUE;
        } else {
            itemCount = 1;
            //如果内容小于控件宽度，则取消动画。
            cancelAnimator();
            resetScroll();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 阴影的颜色
     */
    private int shadowColor;

    /**
     * 阴影x坐标的偏移
     */
    private float shadowDx;

    /**
     * 阴影y坐标的偏移
     */
    private float shadowDy;

    /**
     * 阴影的半径
     */
    private float shadowRadius;

    /**
     * 缓存复用 ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Size, color and shadow are applied once when the holder is created, using the values
         * read from the attributes.
         */
        protected TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColor);
            textView.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
    }
}
