/*
 * Floating announcement bubble: a semi-transparent rounded box with a small upward arrow, drawn
 * behind the inflated layout's children. Each constructor hands off to ViewInitHelper through
 * initDelegate. The FloatMenuContract callbacks supply the layout id, look up the text and close
 * views, create the fill paint and attach listeners. dispatchDraw paints the box and arrow before
 * the children. setArrowInParent_Percent moves the arrow tip along the top edge and redraws.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.livediscuss.R;

import util.DensityHelper;
import viewinit.FloatMenuContract;
import viewinit.ViewInitHelper;

public class DiscussAnnouncementView extends FrameLayout implements FloatMenuContract {

    private TextView     announcementText;
    private ViewGroup    closeLayout;
    private Paint        paint;
    /**
     * Pixel sizes for the arrow base and for the band above the box; both stay 0 until initViews
     * sets them.
     */
    private int          arrowWidth       = 0;
    private int          topOffset        = 0;
    /**
     * Horizontal position of the arrow tip as a fraction of the view width; 0.5 centres it.
     */
    private float        arrowPercent     = 0.5f;

    public DiscussAnnouncementView(@NonNull Context context) {
        super(context);
        initDelegate(context, this);
    }

    public DiscussAnnouncementView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, this);
    }

    public DiscussAnnouncementView(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDelegate(context, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuss_widget_discuss_announcement;
    }

    @Override
    public void initViews(Context context) {
        // In the layout editor the dimension and child lookups are skipped, leaving arrowWidth and
        // topOffset at 0 and the view fields null.
        if (isInEditMode()) {
            return;
        }
        // The arrow base is 10dp wide. The box starts 6dp below the top, so the arrow sits in that
        // band.
        arrowWidth = DensityHelper.getInstance().dpToPx(10.0F);
        topOffset = DensityHelper.getInstance().dpToPx(6.0F);

        announcementText = (TextView) findViewById(R.id.tv_announcement);
        closeLayout = (ViewGroup) findViewById(R.id.layout_close);
    }

    @Override
    public void initExtra() {
        paint = new Paint();
        // Black at about 60% alpha (0x99 is 153 of 255), so content behind the bubble shows
        // through.
        paint.setColor(0x99000000);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void initListeners() {
        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE also removes the bubble from layout; showing it again is up to the caller.
                DiscussAnnouncementView.this.setVisibility(GONE);
            }
        });

        announcementText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // TODO: 未接入
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * ViewGroups skip onDraw by default, so the shape is drawn here instead. Painting before
     * super.dispatchDraw puts the children on top of the box.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();
        int top = topOffset;

        // The box is inset 6dp from the left, starts topOffset down and has an 8dp corner radius.
        RectF rect = new RectF(DensityHelper.getInstance().dpToPx(6.0F), top, width, height);
        canvas.drawRoundRect(rect, DensityHelper.getInstance().dpToPx(8.0F),
                DensityHelper.getInstance().dpToPx(8.0F), paint);

        // Worked example: width 300px and percent 0.5 give x = 150. With arrowWidth 30px the base
        // runs from 135 to 165 at y = topOffset, and the tip is at (150, 0).
        int x = (int) (width * arrowPercent);
        Path arrowPath = new Path();
        arrowPath.moveTo(x - arrowWidth / 2, top);
        arrowPath.lineTo(x, 0);
        arrowPath.lineTo(x + arrowWidth / 2, top);
        arrowPath.lineTo(x - topOffset, top);

        canvas.drawPath(arrowPath, paint);

        super.dispatchDraw(canvas);
    }

    public void setAnnouncement(String announcement) {
        // The field is null before initViews or in edit mode, and text passed then is dropped.
        if (announcementText != null) {
            announcementText.setText(announcement);
        }
    }

    public void setArrowInParent_Percent(float percent) {
        // Zero and unchanged values are ignored. Others are clamped to [0.1, 0.9]; for example,
        // 0.95 becomes 0.9. postInvalidate allows the call from any thread.
        if (percent != 0 && arrowPercent != percent) {
            this.arrowPercent = percent;
            if (arrowPercent < 0.1f) {
                arrowPercent = 0.1f;
            }
            if (arrowPercent > 0.9f) {
                arrowPercent = 0.9f;
            }
            postInvalidate();
        }
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        ViewInitHelper.initAttrs(this, context, attrs);
    }

    public void initDelegate(Context context, ViewGroup viewGroup) {
        ViewInitHelper.initDelegate(this, context, viewGroup);
    }

    @Override
    public void initAttrsDelegate(Context context, AttributeSet attrs, ViewGroup viewGroup) {
        ViewInitHelper.initAttrsDelegate(this, context, attrs, viewGroup);
    }

    @Override
    public void initDelegateAfter(Context context, ViewGroup viewGroup) {
        ViewInitHelper.initDelegateAfter(this, context, viewGroup);
    }
}
