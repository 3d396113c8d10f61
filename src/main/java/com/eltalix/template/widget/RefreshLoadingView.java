package com.eltalix.template.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/**
 * Loops the refresh animation, a Lottie asset whose name the app sets at start, while it is shown.
 */
public class RefreshLoadingView extends LottieAnimationView {
    public static String loadingAnimationAsset;

    public RefreshLoadingView(Context context) {
        this(context, null);
    }

    public RefreshLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpLoadingAnimation(this, loadingAnimationAsset);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        playWhileVisible(this, visibility);
    }

    /**
     * Loads the asset, if one is named, to loop; a broken asset is logged and shows nothing.
     */
    static void setUpLoadingAnimation(LottieAnimationView view, String asset) {
        view.setRepeatCount(LottieDrawable.INFINITE);
        view.setFailureListener(error -> Log.w("LoadingView", "loading animation " + asset, error));
        if (asset != null && !asset.isEmpty()) {
            view.setAnimation(asset);
        }
    }

    static void playWhileVisible(LottieAnimationView view, int visibility) {
        if (visibility == VISIBLE) {
            view.playAnimation();
        } else {
            view.cancelAnimation();
        }
    }
}
