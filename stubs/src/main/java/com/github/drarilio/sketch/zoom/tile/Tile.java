/*
 * Stand-in for Sketch's zoom tile (the renamed com.github.drarilio.sketch, which no registry
 * serves): one piece of a large image, its area in the image and the sample size it is decoded at.
 */
package com.github.drarilio.sketch.zoom.tile;

import android.graphics.Rect;

public class Tile {
    private final Rect srcRect;
    private final int inSampleSize;

    public Tile(Rect srcRect, int inSampleSize) {
        this.srcRect = srcRect;
        this.inSampleSize = inSampleSize;
    }

    public Rect getSrcRect() {
        return srcRect;
    }

    public int getInSampleSize() {
        return inSampleSize;
    }
}
