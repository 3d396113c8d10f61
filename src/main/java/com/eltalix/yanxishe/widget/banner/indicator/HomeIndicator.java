package com.eltalix.yanxishe.widget.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import bannersupport.BannerDataSource;
import indicator.BannerIndicator;
import util.DensityHelper;

/**
 * The home banner's indicator: one dot per page, the current one wider and opaque; nothing with
 * fewer than two pages.
 */
public class HomeIndicator extends View implements BannerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dot = DensityHelper.getInstance().dp2px(6);
    private final int gap = DensityHelper.getInstance().dp2px(5);
    private int count;
    private int current;

    public HomeIndicator(Context context) {
        this(context, null);
    }

    public HomeIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * New pages: the first is the current one until the banner reports otherwise.
     */
    public void setDataSource(BannerDataSource dataSource) {
        current = 0;
        invalidate();
    }

    @Override
    public void onPageChanged(int count, int currentPosition) {
        this.count = count;
        this.current = currentPosition;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count < 2) {
            return;
        }
        int width = count * dot + dot + (count - 1) * gap;
        float x = (getWidth() - width) / 2f;
        float top = (getHeight() - dot) / 2f;
        for (int i = 0; i < count; i++) {
            int length = i == current ? dot * 2 : dot;
            paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawRoundRect(x, top, x + length, top + dot, dot / 2f, dot / 2f, paint);
            x += length + gap;
        }
    }
}
