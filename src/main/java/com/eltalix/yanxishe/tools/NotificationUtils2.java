/*
 * Works out whether the system notification style is light by inflating the layout of an empty
 * notification and reading its text color. The title view's color is used when there is one;
 * otherwise the color of the TextView with the largest text, found by a breadth-first walk of the
 * layout. isLightNotificationStyle reads that color once, keeps it in static fields for the life
 * of the process, and reports a light style whenever the color is not close to black by RGB
 * distance. Any failure falls back to black, which reads as a dark style.
 */
package com.eltalix.yanxishe.tools;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.eltalix.debug.klog.KLogger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import util.CollectionUtils;

/**
 * 判断系统通知栏风格的工具
 */

public class NotificationUtils2 {

    private static int defaultTextColor = Color.BLACK;
    /**
     * Set once the color has been read, even when the read fell back to the default, so later
     * calls never inflate the layout again.
     */
    private static boolean colorCached = false; // 是否已获取文字颜色
    private static int cachedTextColor = Color.WHITE; // 缓存的颜色值（默认白色）

    /**
     * 遍历所有 TextView 获取字体最大的颜色
     */
    private static int findLargestTextColor(ViewGroup viewGroup) {
        int textColor = defaultTextColor;

        List<TextView> textViews = new ArrayList<>();
        LinkedList<ViewGroup> viewGroups = new LinkedList<>();
        viewGroups.add(viewGroup);

        // The list works as a FIFO queue: nested groups are appended at the end, and the head is
        // removed after its children are scanned, so the tree is walked level by level.
        while (viewGroups.size() > 0) {
            //取出第一个viewgroup
            viewGroup = viewGroups.getFirst();
            //逐个查找下级对象
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    //如果是viewgroup，添加
                    viewGroups.add((ViewGroup) viewGroup.getChildAt(i));
                } else if (viewGroup.getChildAt(i) instanceof TextView) {
                    //如果是TextView,添加
                    textViews.add((TextView) viewGroup.getChildAt(i));
                }
            }
            //移除最上层的viewgroup
            viewGroups.remove(viewGroup);
        }

        float largestTextSize = Integer.MIN_VALUE;
        int targetTextIndex = 0;

        for (int i = 0; i < textViews.size(); i++) {
            TextView textView = textViews.get(i);
            if (textView != null) {
                float textSize = textView.getTextSize();
                // Sizes are in pixels. Strict greater-than keeps the first TextView found when two
                // sizes tie.
                if (textSize > largestTextSize) {
                    largestTextSize = textSize;
                    targetTextIndex = i;
                }
            }
        }

        if (CollectionUtils.isValidIndex(textViews, targetTextIndex)) {
            textColor = textViews.get(targetTextIndex).getCurrentTextColor();
        }

        return textColor;
    }

    /**
     * 获取系统通知栏字体颜色
     */
    private static int getNotificationTextColor(Context context) {
        try {
            // Builds an empty notification only to reach the layout the system gives it; when
            // contentView is null, the default black is returned.
            RemoteViews contentView = new NotificationCompat.Builder(context).build().contentView;
            if (contentView != null) {
                int layoutId = contentView.getLayoutId();
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
                if (viewGroup != null) {
                    if (viewGroup.findViewById(android.R.id.title) != null) {
                        return ((TextView) viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
                    }
                    // 如果没有获取到title，取字体最大的TextView的文本颜色
                    return findLargestTextColor(viewGroup);
                }
            }
        } catch (Exception e) {
            KLogger.logThrowableNamed("NotificationUtils", "获取系统通知栏文字颜色异常", e);
        }

        return defaultTextColor;
    }

    /**
     * 判断当前系统通知栏是否为浅色风格
     * @param context Context
     * @return true: 浅色风格，false：深色风格
     */
    public static boolean isLightNotificationStyle(Context context) {
        try {
            if (!colorCached) {
                cachedTextColor = NotificationUtils2.getNotificationTextColor(context);
                colorCached = true;
            }

            int currentTextColor = cachedTextColor;

            if (!isColorSimilar(Color.BLACK, currentTextColor)) {
                return true;
            }

        } catch (Exception e) {
            KLogger.logThrowableNamed("NotificationUtils", "获取系统通知栏风格属性异常", e);
        }

        return false;
    }

    /**
     * Alpha is forced opaque so it cannot affect the result, then a Euclidean RGB distance under
     * 180 counts as similar. White against black gives about 441.7, so the style is light;
     * 0x404040 against black gives about 110.9, so the style is dark.
     */
    private static boolean isColorSimilar(int color1, int color2) {
        //设置透明度一致，防止干扰
        int MAX_DX = 180;
        color1 |= 0xFF000000;
        color2 |= 0xFF000000;

        int dx = Color.red(color1) - Color.red(color2);
        int dy = Color.green(color1) - Color.green(color2);
        int dz = Color.blue(color1) - Color.blue(color2);

        // 计算颜色差异距离（RGB 向量范数）
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // 如果距离小于阈值，认为颜色相似
        return distance < MAX_DX;
    }
}
