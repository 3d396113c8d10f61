/*
 * Tracks how far a GalleryRecyclerView has scrolled and turns that distance into a page index plus
 * a fractional offset for the view's animation manager. The helper is built around one gallery
 * view; addScrollListener installs the nested listener, and attachSnapHelper picks a snap helper
 * by orientation. Each scroll delta is added to horizontalOffset or verticalOffset, and a posted
 * runnable divides the total by the decoration's item span to get the page. When scrolling goes
 * idle, a posted runnable realigns horizontalOffset to the first fully visible item and resets
 * scaleY on the neighbouring views. currentPage is written only by those posted runnables.
 */
package com.eltalix.yanxishe.modules.college.weight.gallery;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class GalleryScrollHelper {
    private GalleryRecyclerView recyclerView;
    private int currentPage = 0;
    /**
     * Side items shrink to scaleY 1 - 0.2 = 0.8 after a scroll settles, while the centred item
     * stays at 1.
     */
    private float sideScale = 0.2f;

    /**
     * 总偏转距离
     */
    private int horizontalOffset = 0;
    /**
     * Sum of every dy received; unlike horizontalOffset, the idle handler never realigns it.
     */
    private int verticalOffset = 0;

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Neither a listener nor a snap helper is attached until addScrollListener and
     * attachSnapHelper are called.
     */
    GalleryScrollHelper(GalleryRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    /**
     * Each call registers another listener, and every registered listener adds the same delta to
     * the shared offsets, so call this once per view.
     */
    public void addScrollListener() {
        SnapScrollListener onScrollListener =new  SnapScrollListener();
        recyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * HORIZONTAL gets a LinearSnapHelper, which can fling across several items; VERTICAL gets a
     * PagerSnapHelper, which moves one page per fling. Any other value attaches nothing.
     */
    public void attachSnapHelper(int type) {
        SnapHelper snapHelper;
        if (type == GalleryRecyclerView.HORIZONTAL) {
            snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
        } else if (type == GalleryRecyclerView.VERTICAL) {  // VERTICAL
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
        }
    }

    /**
     * 滚动停止时修正偏移，并重设相邻 view 的 scaleY
     */
    class SnapScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Deferred with post so the visible-position query runs after this callback
                // returns, not in the middle of the state change.
                GalleryScrollHelper.this.recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Returns NO_POSITION when no item is fully on screen, which the
                        // realignment check below tests for.
                        int position = linearManager.findFirstCompletelyVisibleItemPosition();

                        // The span is computed lazily while it is still 0, before it is used as
                        // the divisor of the modulo below.
                        if (GalleryScrollHelper.this.recyclerView.getDecoration().horizontalItemSpan == 0) {
                            GalleryScrollHelper.this.recyclerView.getDecoration().calculateItemSpan(GalleryScrollHelper.this.recyclerView.getContext());
                        }
                        final int spaceH = GalleryScrollHelper.this.recyclerView.getDecoration().horizontalItemSpan;

                        // Snaps the running offset to an item boundary. With span 300 and position
                        // 2, an offset of 590 becomes 600; an offset of 610 is past 600, so the
                        // handler returns early and leaves the offset and scales unchanged.
                        if ((horizontalOffset % spaceH != 0) && (position != RecyclerView.NO_POSITION)) {
                            if (horizontalOffset > position * spaceH) {
                                return;
                            }
                            horizontalOffset = position * spaceH;
                        }

                        View centerView = linearManager.findViewByPosition(position);
                        View rightView = linearManager.findViewByPosition(position + 1);
                        View leftView = linearManager.findViewByPosition(position - 1);
                        View secondRightView = linearManager.findViewByPosition(position + 2);

                        // A missing left neighbour means the first item is shown, so edgeOffset is
                        // taken off the total. A missing right neighbour adds it back below, so
                        // the two cancel when both are absent.
                        if (null != leftView) {
                            leftView.setScaleY(1 - sideScale);
                        } else {
                            horizontalOffset -= GalleryScrollHelper.this.recyclerView.getDecoration().edgeOffset;
                        }

                        if (null != centerView) {
                            centerView.setScaleY(1);
                        }

                        if (null != rightView) {
                            rightView.setScaleY(1 - sideScale);
                        } else {
                            horizontalOffset += GalleryScrollHelper.this.recyclerView.getDecoration().edgeOffset;
                        }

                        // The item two places right is reset to full height, so it is not left
                        // scaled from an earlier settle.
                        if (null != secondRightView) {
                            secondRightView.setScaleY(1);
                        }
                    }
                });
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Direction comes from the gallery's own orientation, not from the dx or dy values.
            if (GalleryScrollHelper.this.recyclerView.getOrientation() == GalleryRecyclerView.HORIZONTAL)
                dispatchHorizontalScroll(recyclerView, dx);
            else         // VERTICAL
                dispatchVerticalScroll(recyclerView, dy);

        }
    }

    /**
     * The delta is accumulated at once but read later inside the runnable, so each runnable sees
     * the latest total. With span 300 and offset 450, positionOffset is 1.5, giving page 1 and
     * fraction 0.5. An offset of -150 gives -0.5, which truncates to page 0 with fraction -0.5.
     */
    private void dispatchHorizontalScroll(final RecyclerView recyclerView, int dx) {
        horizontalOffset += dx;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int spaceW = GalleryScrollHelper.this.recyclerView.getDecoration().horizontalItemSpan;
                float positionOffset = ((float) horizontalOffset) / spaceW;
                int position = (int) positionOffset;
                currentPage = position;
                GalleryScrollHelper.this.recyclerView.getAnimManager().onPageScrolled(recyclerView, currentPage, (float) positionOffset - position);
            }
        });
    }

    /**
     * Same calculation as the horizontal case, using verticalOffset and verticalItemSpan.
     */
    private void dispatchVerticalScroll(final RecyclerView recyclerView, int dy) {
        verticalOffset += dy;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int spaceH = GalleryScrollHelper.this.recyclerView.getDecoration().verticalItemSpan;
                float positionOffset = ((float) verticalOffset) / spaceH;
                int position = (int) positionOffset;
                currentPage = position;
                GalleryScrollHelper.this.recyclerView.getAnimManager().onPageScrolled(recyclerView, currentPage, (float) positionOffset - position);
            }
        });
    }
}
