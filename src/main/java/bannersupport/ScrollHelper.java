package bannersupport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Scrolls a ViewPager2 to a page over a given time, by dragging it (fake drag) page width by page
 * width, so the scroll speed can be set.
 */
public final class ScrollHelper {
    private ScrollHelper() {
    }

    public static ValueAnimator animateToItem(ViewPager2 pager, int item, long duration,
            TimeInterpolator interpolator, int pagePxWidth) {
        int pxToDrag = pagePxWidth * (item - pager.getCurrentItem());
        ValueAnimator animator = ValueAnimator.ofInt(0, pxToDrag);
        int[] dragged = {0};
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if (pager.isFakeDragging()) {
                pager.fakeDragBy(-(value - dragged[0]));
            }
            dragged[0] = value;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                pager.beginFakeDrag();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (pager.isFakeDragging()) {
                    pager.endFakeDrag();
                }
            }
        });
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.start();
        return animator;
    }
}
