package com.eltalix.yanxishe.tools;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import util.DensityHelper;

/**
 * 用于创建Drawable或者StateDrawable
 */
public class DrawableUtils {

    /**
     * cornerRadius and strokeWidth are in dp and are converted to px here.
     */
    public static GradientDrawable createShape(int fillColor, float cornerRadius, int strokeColor, float strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        //矩形
        drawable.setShape(GradientDrawable.RECTANGLE);

        //内部填充色
        drawable.setColor(fillColor);

        //设置四个角的弧度
        drawable.setCornerRadius(DensityHelper.getInstance().dp2px(cornerRadius));

        //设置描边(宽度和颜色)
        drawable.setStroke(DensityHelper.getInstance().dp2px(strokeWidth), strokeColor);

        return drawable;
    }

    public static StateListDrawable createStateDrawable(int normal, int pressed, int disabled,
                                                        float cornerRadius,
                                                        int strokeColor, float strokeWidth) {

        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable disableDraw = createShape(disabled, cornerRadius, strokeColor, strokeWidth);
        // States are matched in the order they are added. Disabled must come before pressed, and
        // the empty catch-all last, so a disabled view never shows the pressed color.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, disableDraw);
        GradientDrawable pressedDraw = createShape(pressed, cornerRadius, strokeColor, strokeWidth);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDraw);

        GradientDrawable normalDraw = createShape(normal, cornerRadius, strokeColor, strokeWidth);
        drawable.addState(new int[]{}, normalDraw);
        return drawable;
    }

}
