/*
 * Base for the volume and brightness panels. The constructor inflates the shared icon-and-bar
 * layout through the initViews hook, then calls onBindListeners and onInit in that order.
 * Subclasses reach the icon and the bar through protected fields.
 */
package com.eltalix.yanxishe.modules.course.replay.screen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;

import com.eltalix.yanxishe.medialib.R;

import util.ResourceUtils;

/**
 * Description: 调整进度基础视图
 */
public class AdjustView extends FrameLayout {
    /**
     * Bar range used by subclasses: progress runs from 0 to 100.
     */
    protected static final int SCALE = 100;
    protected Context          context;
    protected ImageView        iconView;
    protected ProgressBar      progressBar;

    public AdjustView(Context context) {
        super(context);
        initView(context);
    }

    public AdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 在子类中初始化控件
     *
     * Must call before onInit
     */
    @CallSuper
    protected void initViews() {
        // This runs from the superclass constructor. Overrides must call it first, and they must
        // not rely on their own field initializers, which have not run yet at that point.
        LayoutInflater.from(context).inflate(R.layout.widget_adjust_voice_light, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progress_video_replay_light);
        iconView = (ImageView) findViewById(R.id.iv_icon);

        setBackgroundColor(ResourceUtils.getColor(R.color.black01_50));
        setBackgroundResource(R.drawable.shape_cr_99000000_r14);
    }

    /**
     * 在子类中绑定监听事件
     */
    protected void onBindListeners() {
    }

    protected void onInit() {

    }

    private void initView(Context context) {
        this.context = context;
        initViews();
        onBindListeners();
        onInit();
    }

    public void setProgress(int progress) {
        // The bar is null only if the inflated layout lacks its id; the call is then ignored.
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
    }
}
