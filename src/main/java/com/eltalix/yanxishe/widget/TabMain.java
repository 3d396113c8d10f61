/*
 * A tab item view that inflates a layout holding a Lottie animation and a small dot, and drives
 * the animation from a selected flag. setTabSelected plays the animation when the tab becomes
 * selected and rewinds it to frame 0 when deselected. A shared listener snaps the progress to the
 * end or the start, according to the flag, whenever an animation is cancelled. The animation can
 * be loaded by name through setLotileRes or from a URL through loadLottieUrl, with an optional
 * failure callback. setTabSelectedByTag selects the tab whose String tag equals the given one.
 */
package com.eltalix.yanxishe.widget;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.common.R;

import util.DensityHelper;

public class TabMain extends RelativeLayout {

    private LottieAnimationView animationView;
    private Dot pointView;
    private Context context;
    private Animator.AnimatorListener animatorListener;

    /**
     * Last name passed to setLotileRes, so that a repeated call with the same name skips reloading
     * the animation.
     */
    private String lottieRes;

    public TabMain(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TabMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TabMain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_tabmain, this, true);
        animationView = findViewById(R.id.image_custom_tab_main);
        pointView = findViewById(R.id.tab_point);

        // The dot is forced to a 10dp square, converted to pixels, whatever size the layout gave
        // it.
        ViewGroup.LayoutParams params = pointView.getLayoutParams();
        params.width = DensityHelper.getInstance().dpToPx(10.0F);
        params.height = DensityHelper.getInstance().dpToPx(10.0F);
        pointView.setLayoutParams(params);

        // Only the cancel callback does anything: it reads the selected field at cancel time and
        // parks the animation on its last frame (1) if the tab is still selected, or its first
        // frame (0) otherwise, so an interrupted play never stops mid-frame.
        animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {
                animationView.setProgress(selected ? 1.0f : 0.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };

    }

    public void setLotileRes(String res) {
        // TextUtils.equals treats two nulls as equal, so passing null when nothing was loaded is a
        // no-op.
        if (TextUtils.equals(lottieRes, res)) {
            return;
        }
        lottieRes = res;
        animationView.setAnimation(res);
        // A newly loaded animation starts at its first frame, which is the unselected look.
        animationView.setProgress(0);
    }

    public void setPointVisibility(boolean visible) {
        if (visible) {
            pointView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE hides the dot but keeps its space in the layout, so the tab does not shift
            // when the dot toggles.
            pointView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Starts false, so a first setTabSelected(false) returns early without touching the animation.
     */
    private boolean selected;

    public void setTabSelected(boolean s) {
        // Repeated calls with the same state return here and neither restart nor rewind the
        // animation.
        if (selected == s) {
            return;
        }
        selected = s;
        // The listener is attached before play or cancel so that its cancel callback sees this
        // change.
        animationView.addAnimatorListener(animatorListener);
        if (s) {
            // A play already in progress is left running rather than restarted from the first
            // frame.
            if (!animationView.isAnimating()) {
                animationView.playAnimation();
            }
        } else {
            // By now selected is false, so the cancel callback also sets progress 0; the explicit
            // reset below gives the same frame.
            animationView.cancelAnimation();
            animationView.setProgress(0);
        }
    }

    public void setTabSelectedByTag(String toSetTag) {
        // A null argument or a null view tag leaves the selection as it is.
        if (toSetTag == null || getTag() == null) {
            return;
        }
        // getTag returns Object; a non-String tag throws ClassCastException, which is logged, and
        // the selection stays unchanged.
        try {
            String currentTag = (String) getTag();
            setTabSelected(toSetTag.equals((String) getTag()));
        } catch (ClassCastException e) {
            e.printStackTrace();
            KLogger.logErrorTagged("TabMain", "setTabSelectedByTag: ", e);
        }
    }

    /**
     * Called with the tab whose URL animation failed to load.
     */
    public interface OnFailureListener {
        void onFailed(TabMain tabMain);
    }

    /**
     * Rejects an empty URL, then delegates with no failure listener.
     */
    public void loadLottieUrl(String url, @Nullable String cacheKey) {
        KLogger.logDebugTagged("TabMain", "setLottieResFromUrl() called with: url = [" + url + "], cacheKey = [" + cacheKey + "]");
        if (TextUtils.isEmpty(url)) {
            KLogger.logDebugTagged("TabMain", "setLottieResFromUrl: url can not be null");
            return;
        }
        loadLottieUrl(url, cacheKey, null);
    }

    public void loadLottieUrl(String url, @Nullable String cacheKey, final OnFailureListener listener) {
        KLogger.logDebugTagged("TabMain", "setLottieResFromUrl() called with: url = [" + url + "], cacheKey = [" + cacheKey + "], listener = [" + listener + "]");
        if (TextUtils.isEmpty(url)) {
            KLogger.logDebugTagged("TabMain", "setLottieResFromUrl: url can not be null");
            return;
        }
        // The cache key goes straight to Lottie; null is allowed here.
        animationView.setAnimationFromUrl(url, cacheKey);
        // A failure listener is installed only when one is given.
        if (listener != null) {
            animationView.setFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable result) {
                    KLogger.logDebugTagged("TabMain", "onResult() called with: result = [" + result + "]");
                    listener.onFailed(TabMain.this);
                }
            });
        }
    }

    /**
     * Shortcut for loading from a URL with a null cache key and no failure listener.
     */
    public void setLottieResFromUrl(String url) {
        KLogger.logDebugTagged("TabMain", "setLottieResFromUrl() called with: url = [" + url + "]");
        if (TextUtils.isEmpty(url)) {
            KLogger.logDebugTagged("TabMain", "setLottieResFromUrl: url can not be null");
            return;
        }

        loadLottieUrl(url, null);
    }

}
