/*
 * Sets the vertical scale of items near a given position in a RecyclerView from a progress value
 * p, so some neighbours grow while others shrink. applyScale picks the forward or backward pattern
 * from scaleMode. scaleMode starts at 0 and nothing here changes it, so the forward pattern runs.
 * Positions whose views are not currently laid out return null and are skipped.
 */
package com.eltalix.yanxishe.modules.college.weight.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gallery 缩放动画
 */

public class GalleryScaleTransformer {
    private int scaleMode = 0;

    /**
     * Largest fraction of height taken away: with 0.2 a scaled item ranges from 0.8 to 1.0 of its
     * height.
     */
    private float scaleRatio = 0.2f;

    /**
     * Example with p = 0.5: the centre and index+2 get 1 − 0.1 = 0.9, and index−1 and index+1 get
     * 0.8 + 0.1 = 0.9. At p = 1 the centre reaches 0.8 and its direct neighbours reach 1.0.
     */
    private void scaleForwardItems(RecyclerView recyclerView, int index, float p) {
        View vCenter = recyclerView.getLayoutManager().findViewByPosition(index);
        View vRight = recyclerView.getLayoutManager().findViewByPosition(index + 1);
        View vLeft = recyclerView.getLayoutManager().findViewByPosition(index - 1);
        View vRight2 = recyclerView.getLayoutManager().findViewByPosition(index + 2);


        if (vLeft != null) {
            vLeft.setScaleY(1 - scaleRatio + scaleRatio * p);
        }
        if (vCenter != null) {
            vCenter.setScaleY((1 - scaleRatio * p));
        }
        if (vRight != null) {
            vRight.setScaleY(1 - scaleRatio + scaleRatio * p);
        }
        if (vRight2 != null) {
            vRight2.setScaleY(1 - scaleRatio * p);
        }

    }

    /**
     * Mirror of the forward pattern: as p rises, the centre and index−2 grow from 0.8 toward 1.0,
     * while index−1 and index+1 shrink from 1.0 toward 0.8.
     */
    private void scaleBackwardItems(RecyclerView recyclerView, int index, float p) {


        View vCenter = recyclerView.getLayoutManager().findViewByPosition(index);
        View vRight = recyclerView.getLayoutManager().findViewByPosition(index + 1);
        View vLeft = recyclerView.getLayoutManager().findViewByPosition(index - 1);
        View vLeft2 = recyclerView.getLayoutManager().findViewByPosition(index - 2);

        if (vLeft != null) {
            vLeft.setScaleY((1 - scaleRatio * p));
        }
        if (vCenter != null) {
            vCenter.setScaleY(1 - scaleRatio + scaleRatio * p);
        }
        if (vRight != null) {
            vRight.setScaleY(1 - scaleRatio * p);
        }
        if (vLeft2 != null) {
            vLeft2.setScaleY(1 - scaleRatio + scaleRatio * p);
        }

    }


    /**
     * p is not clamped, so values outside 0 to 1 push scales beyond the 0.8 to 1.0 range.
     */
    public void applyScale(RecyclerView recyclerView, int index, float p) {
        switch (scaleMode) {
            case 0:
                scaleForwardItems(recyclerView, index, p);
                break;
            case 1:
                scaleBackwardItems(recyclerView, index, p);
                break;
            // Any mode other than 0 or 1 falls back to the forward pattern.
            default:
                scaleForwardItems(recyclerView, index, p);
                break;
        }

    }


}
