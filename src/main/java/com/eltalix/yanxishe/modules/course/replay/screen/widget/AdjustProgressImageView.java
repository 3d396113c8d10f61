/*
 * Seek preview panel. A single showProgress call chooses by orientation between a preview bitmap
 * (landscape) and a progress bar (portrait), then shows the panel and writes the time text and the
 * bar position. The text goes to the child AdjustProgressView inflated from the same layout.
 */
package com.eltalix.yanxishe.modules.course.replay.screen.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.medialib.R;

import viewutils.LayoutUtils;

public class AdjustProgressImageView extends RelativeLayout {
    private Context context;

    private RoundWebImageView previewImage;
    private ProgressBar      progressBar;
    private AdjustProgressView progressView;

    public AdjustProgressImageView(Context context) {
        super(context);
        initView(context);
    }

    public AdjustProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdjustProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_adjust_progress_image, this, true);
        previewImage = findViewById(R.id.iv_video_prew);

        progressBar = findViewById(R.id.adjust_progress_bar);
        progressView = findViewById(R.id.tv_progress_view);
    }

    /**
     * Fullscreen here means only that the context reports landscape.
     */
    public boolean isFullscreen() {
        return LayoutUtils.isLandscape(context);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * 显示预览图
     */
    public void showProgress(int max, int seekTime, Bitmap image) {
        // In landscape the bitmap is shown when one is given. A null bitmap makes the image
        // INVISIBLE, so it keeps its space in the layout. The bar is removed in both cases.
        if (isFullscreen()) {
            if (image != null) {
                previewImage.setVisibility(VISIBLE);
                previewImage.setImageBitmap(image);
            } else {
                previewImage.setVisibility(INVISIBLE);
            }
            progressBar.setVisibility(GONE);
        } else {
            // In portrait the image is GONE, and only the bar and the text show progress.
            previewImage.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
        }

        setVisibility(VISIBLE);
        // max and seekTime go unchanged to both the text and the bar, so they must be in the same
        // units.
        progressView.setProgressText(max, seekTime);
        progressBar.setProgress(seekTime);
        progressBar.setMax(max);
    }
}
