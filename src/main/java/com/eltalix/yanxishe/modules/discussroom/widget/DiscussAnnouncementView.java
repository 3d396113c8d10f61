/*
 * Dismissible announcement bubble: a text view and a close area drawn over a translucent rounded
 * box with a small arrow pointing up. The constructors hand setup to ViewInitHelper, and initView,
 * initData and initListener are the hooks: they find the child views and size the arrow, create
 * the fill paint, and wire the close click. The arrow's horizontal position is a fraction of the
 * width set by setArrowInParent_Percent, and the close area or toggleVisibility hides the bubble.
 */
package com.eltalix.yanxishe.modules.discussroom.widget;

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

import viewinit.FloatMenuContract;
import viewinit.ViewInitHelper;

import util.DensityHelper;

public class DiscussAnnouncementView extends FrameLayout implements FloatMenuContract {
    private TextView announcementText;//弹窗提示
    private ViewGroup closeLayout;
    private Paint fillPaint;
    /**
     * Arrow base width and height in pixels: 0 until initView converts 10dp and 6dp, and still 0
     * in edit mode.
     */
    private int arrowWidth = 0;

    private int arrowHeight = 0;
    /**
     * Fraction of the width where the arrow tip sits; 0.5 centres it.
     */
    private float arrowPercent = 0.5f;//0.0 到 1

    public DiscussAnnouncementView(@NonNull Context context) {
        super(context);
        init(context, this);
    }

    public DiscussAnnouncementView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, this);
    }

    public DiscussAnnouncementView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, this);
    }

    @Override
    public void initView(Context context) {
        // In the layout editor nothing is looked up, so the child views and arrow sizes keep their
        // defaults.
        if (isInEditMode()) {
            return;
        }
        arrowWidth = DensityHelper.getInstance().dp2px(10);
        arrowHeight = DensityHelper.getInstance().dp2px(6);
        announcementText = findViewById(R.id.tv_announcement);
        closeLayout = findViewById(R.id.layout_close);
    }

    @Override
    public void initData() {
        fillPaint = new Paint();
        // Translucent black fill shared by the rounded box and the arrow.
        fillPaint.setColor(0x99000000);
        fillPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    public void initListener() {
        // Closing only hides this view; toggleVisibility or setVisibility brings it back.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscussAnnouncementView.this.setVisibility(GONE);
            }
        });
        // Setting a listener makes the text clickable, so taps on it are consumed here and do
        // nothing.
        announcementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    // rounded background below the arrow, then the arrow pointing up at arrowPercent of the width
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing happens before super.dispatchDraw, so the background sits behind the child
        // views.
        int myWidth = this.getWidth();
        int myHeight = this.getHeight();
        int topSpace = arrowHeight;
        // The box starts arrowHeight below the top, leaving that strip for the arrow, and 6dp in
        // from the left edge.
        RectF canvasRect = new RectF(DensityHelper.getInstance().dp2px(6), topSpace, myWidth, myHeight);
        int radius = DensityHelper.getInstance().dp2px(8);
        int padding = DensityHelper.getInstance().dp2px(8);
        canvas.drawRoundRect(canvasRect, radius, padding, fillPaint);
        // Example: a width of 300px with percent 0.5 puts the tip at x=150, y=0, with base corners
        // half of arrowWidth either side at y=arrowHeight.
        float arrow_center_x = myWidth * arrowPercent;
        Path mPath = new Path();
        mPath.moveTo(((int) arrow_center_x) - arrowWidth / 2, topSpace);
        mPath.lineTo((int) arrow_center_x, 0);
        mPath.lineTo(((int) arrow_center_x) + arrowWidth / 2, topSpace);
        mPath.lineTo(((int) arrow_center_x) - arrowHeight, topSpace);
        canvas.drawPath(mPath, fillPaint);
        super.dispatchDraw(canvas);
    }

    /**
     * Shows the view if it is GONE or INVISIBLE, and otherwise hides it with GONE.
     */
    public void toggleVisibility() {
        if (this.getVisibility() == VISIBLE) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuss_widget_discuss_announcement;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Ignored until initView has found the text view.
     */
    public void setAnnouncement(String announcement) {
        if (announcementText != null) {
            announcementText.setText(announcement);
        }
    }

    /**
     * 设置箭头在父容器中的位置
     *
     * @param arrowPercent 0.0 到1
     */
    public void setArrowInParent_Percent(float arrowPercent) {
        // Zero and an unchanged value are ignored; other values are clamped to 0.1..0.9 before a
        // redraw, so 0.95 becomes 0.9 and 0.05 becomes 0.1.
        if (arrowPercent == 0 || this.arrowPercent == arrowPercent) {
            return;
        }
        this.arrowPercent = arrowPercent;
        if (this.arrowPercent < 0.1f) {
            this.arrowPercent = 0.1f;
        }
        if (this.arrowPercent > 0.9f) {
            this.arrowPercent = 0.9f;
        }
        // postInvalidate lets this be called from a non-UI thread.
        this.postInvalidate();
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        ViewInitHelper.initAttrs(this, context, attrs);
    }

    /**
     * Called from every constructor, with this view as the group.
     */
    public void init(Context context, ViewGroup group) {
        ViewInitHelper.init(this, context, group);
    }

    @Override
    public void inflateWithAttrs(Context context, AttributeSet attrs, ViewGroup group) {
        ViewInitHelper.inflateWithAttrs(this, context, attrs, group);
    }

    @Override
    public void inflateLayout(Context context, ViewGroup group) {
        ViewInitHelper.inflateLayout(this, context, group);
    }
}
