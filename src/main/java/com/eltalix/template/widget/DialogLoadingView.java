package com.eltalix.template.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * A small dark box that loops the loading animation, a Lottie asset whose name the app sets at
 * start, while it is shown.
 */
public class DialogLoadingView extends FrameLayout {
    public static String loadingAnimationAsset;

    private final LottieAnimationView mAnimationView;

    public DialogLoadingView(Context context) {
        this(context, null);
    }

    public DialogLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(8 * density);
        setBackground(background);
        int padding = (int) (12 * density);
        setPadding(padding, padding, padding, padding);
        mAnimationView = new LottieAnimationView(context);
        int size = (int) (48 * density);
        addView(mAnimationView, new LayoutParams(size, size, Gravity.CENTER));
        RefreshLoadingView.setUpLoadingAnimation(mAnimationView, loadingAnimationAsset);
        RefreshLoadingView.playWhileVisible(mAnimationView, getVisibility());
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mAnimationView != null) {
            RefreshLoadingView.playWhileVisible(mAnimationView, visibility);
        }
    }
}
