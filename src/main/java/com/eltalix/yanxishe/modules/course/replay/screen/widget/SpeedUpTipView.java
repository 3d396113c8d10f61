/*
 * Overlay shown while playback is sped up: a looping Lottie animation with a caption. showTip sets
 * the caption, starts the animation and shows the view; hideTip hides the view and cancels the
 * animation. The constructors hand setup to ContextUtils, and the view fields stay null until
 * initView has run, which is why both methods check them.
 */
package com.eltalix.yanxishe.modules.course.replay.screen.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.medialib.R;

import util.ResourceUtils;

import util.ContextUtils;
import viewinit.FloatMenuContract;

public class SpeedUpTipView extends FrameLayout implements FloatMenuContract {

    private Context                 context;
    private LottieAnimationView     animationView;
    /**
     * Built on first use by buildSpeedText and reused afterwards, so the span is created only
     * once.
     */
    private SpannableString         speedText = null;
    protected TextView              tipText;

    public SpeedUpTipView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SpeedUpTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public SpeedUpTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private CharSequence buildSpeedText() {
        // 初始化速度文本
        if (speedText == null) {
            // The span covers indices 0 to 2, the "2X" prefix, in LIGHT_Blue; the rest keeps the
            // text view's color.
            speedText = new SpannableString("2X 快进中…");
            ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtils.getColor(
                    R.color.LIGHT_Blue));
            speedText.setSpan(span, 0,
                    2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return speedText;
    }

    @Override
    public void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_speed_up_tip, this, true);
        animationView = findViewById(R.id.iv_speed_up_tip);
        // Loads the animation asset by name, starts from frame 0 and repeats without limit, so it
        // runs until hideTip cancels it.
        animationView.setAnimation("lottie_res_fastfoward.json");
        animationView.setProgress(0);
        animationView.setRepeatCount(ValueAnimator.INFINITE);
        tipText = findViewById(R.id.tv_speed_up_tip);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onBindListeners() {

    }

    @Override
    public void parseAttributes(Context context, AttributeSet attrs) {
        ContextUtils.parseAttributes(this, context, attrs);
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        ContextUtils.initAttrs(this, context, attrs);
    }

    @Override
    public void init(Context context) {
        ContextUtils.init(this, context);
    }

    public void hideTip() {
        setVisibility(GONE);
        if(animationView != null)
                animationView.cancelAnimation();
    }

    public void showTip(boolean normalSpeed) {
        if (tipText != null) {
            // true shows the highlighted "2X fast-forwarding" caption. false shows a plain caption
            // saying playback is already at 2X.
            if (normalSpeed) {
                tipText.setText(buildSpeedText());
            } else {
                tipText.setText("当前已是2X播放");
            }
        }
        if (animationView != null)
            animationView.playAnimation();
        setVisibility(VISIBLE);
    }
}
