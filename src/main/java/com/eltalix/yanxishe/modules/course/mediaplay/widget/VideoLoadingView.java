/*
 * Buffering overlay with a hint text and a looping Lottie animation, built by passing the
 * FloatMenuContract steps to ViewInitHelper. Each constructor calls initLayout with this view as
 * the root. showLoading makes the overlay visible and starts the animation. hideLoading hides it
 * and pauses the animation. updateSpeed rewrites the hint with a transfer rate, but only while the
 * overlay is visible.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.medialib.R;

import viewinit.FloatMenuContract;
import viewinit.ViewInitHelper;

public class VideoLoadingView extends FrameLayout implements FloatMenuContract {
    private TextView progressText;
    private LottieAnimationView loadingAnimation;

    public VideoLoadingView(@NonNull Context context) {
        super(context);
        initLayout(context, this);
    }

    public VideoLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, this);
    }

    public VideoLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, this);
    }

    @Override
    public void onInitComplete() {

    }

    @Override
    public void bindViews(Context context) {
        // Both fields stay null until this runs, and initAnimation, showLoading and hideLoading
        // use them.
        progressText = findViewById(R.id.tv_progress);
        loadingAnimation = findViewById(R.id.lv_loading);
    }

    @Override
    public void initAnimation() {
        loadingAnimation.setAnimation("lottis_res_video_loading.json");
        loadingAnimation.setProgress(0f);
        // A repeat count of -1 makes Lottie loop the animation indefinitely.
        loadingAnimation.setRepeatCount(-1);
    }

    public void hideLoading() {
        setVisibility(GONE);
        // The animation is paused as well, so it does not keep running while the view is gone.
        loadingAnimation.pauseAnimation();
    }

    @Override
    public void initAttributes(Context context, AttributeSet attrs) {
        ViewInitHelper.initAttributes(this, context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_video_loading;
    }

    @Override
    public void inflateView(Context context, AttributeSet attrs, ViewGroup root) {
        ViewInitHelper.inflateView(this, context, attrs, root);
    }

    public void initLayout(Context context, ViewGroup root) {
        ViewInitHelper.initLayout(this, context, root);
    }

    @Override
    public void postInflate(Context context, ViewGroup root) {
        ViewInitHelper.postInflate(this, context, root);
    }


    public void updateSpeed(float speed) {
        // A hidden overlay keeps its text, so speed updates that arrive after hideLoading have no
        // effect.
        if (getVisibility() == VISIBLE) {
            // Zero or a negative speed shows only the buffering text; any other value is printed
            // with two decimals, so 1.5 shows the rate 1.50M/s.
            if (speed <= 0) {
                progressText.setText("正在缓冲…");
            } else {
                progressText.setText(String.format("正在缓冲…%.2fM/s", speed));
            }
        }
    }


    public void showLoading(String loadingHint) {
        setVisibility(VISIBLE);
        loadingAnimation.playAnimation();
        // A null or empty hint hides the text line, leaving only the animation.
        if (!TextUtils.isEmpty(loadingHint)) {
            progressText.setVisibility(VISIBLE);
            progressText.setText(loadingHint);
        } else {
            progressText.setVisibility(GONE);
        }
    }
}
