/*
 * Stand-in for Sketch's decode helpers (the renamed com.github.drarilio.sketch, which no registry
 * serves; the class keeps the name of the Kotlin file facade callers import): the largest bitmap
 * a canvas can draw.
 */
package com.github.drarilio.sketch.decode.internal;

import android.graphics.Canvas;
import android.util.Size;

public class DecodeUtilsKt {
    private static Size maxBitmapSize;

    public static synchronized Size maxBitmapSize() {
        if (maxBitmapSize == null) {
            Canvas canvas = new Canvas();
            maxBitmapSize = new Size(canvas.getMaximumBitmapWidth(), canvas.getMaximumBitmapHeight());
        }
        return maxBitmapSize;
    }
}
