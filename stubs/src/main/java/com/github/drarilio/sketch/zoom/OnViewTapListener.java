/*
 * Stand-in for Sketch's view-tap listener (the renamed com.github.drarilio.sketch, which no
 * registry serves): told of a single tap on a SketchZoomImageView, at the tap's view coordinates.
 */
package com.github.drarilio.sketch.zoom;

import android.view.View;

import androidx.annotation.NonNull;

public interface OnViewTapListener {
    void onViewTap(@NonNull View view, float x, float y);
}
