package com.eltalix.yanxishe.tools;

import android.graphics.Color;

public class ColorUtils {

    /**
     * 为颜色添加透明度
     *
     * @param color 原颜色
     * @param alpha 透明度 0-1
     * @return 返回新颜色
     */
    public static int withAlpha(int color, float alpha) {
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 1) {
            alpha = 1;
        }
        // Scales the existing alpha rather than replacing it: 128 at 0.5 gives 64, and fully
        // transparent colors stay transparent.
        int a = (int) (Color.alpha(color) * alpha);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a, r, g, b);
    }

    /**
     * 某个进度的颜色
     *
     * @param from     a开始颜色
     * @param to       b结束颜色
     * @param progress 当前进度
     * @return 返回颜色
     */
    public static int blendColors(int from, int to, float progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 1) {
            progress = 1;
        }

        float inverseRatio = 1f - progress;
        // A linear mix per channel, truncated to int: red 0 to 255 at 0.5 gives 127.
        float r = Color.red(from) * inverseRatio + Color.red(to) * progress;
        float g = Color.green(from) * inverseRatio + Color.green(to) * progress;
        float b = Color.blue(from) * inverseRatio + Color.blue(to) * progress;
        float a = Color.alpha(from) * inverseRatio + Color.alpha(to) * progress;
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

}
