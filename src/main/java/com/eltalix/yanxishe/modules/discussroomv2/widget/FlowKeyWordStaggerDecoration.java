/*
 * Gives keyword items in a staggered grid outer side margins of a full sideSpacing and inner gaps
 * of half that. The top gap depends on whether the item spans the whole row.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import util.DensityHelper;

public class FlowKeyWordStaggerDecoration extends RecyclerView.ItemDecoration {

    /**
     * 左右间隙
     */
    private int sideSpacing       = DensityHelper.getInstance().dpToPx(10.0F);
    /**
     * 上下间隙
     */
    private int fullSpanTopSpacing = DensityHelper.getInstance().dpToPx(8.0F);
    /**
     * Top gap for items that occupy a single span.
     */
    private int topSpacing        = DensityHelper.getInstance().dpToPx(10.0F);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);

        RecyclerView.Adapter adapter = parent.getAdapter();
        StaggeredGridLayoutManager.LayoutParams laps = (StaggeredGridLayoutManager.LayoutParams)
                view.getLayoutParams();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();

        if (adapter == null || manager == null || laps == null) {
            return;
        }
        int spanCount = 0;
        int spanIndex = 0;
        boolean isStaggeredGridLayout = manager instanceof StaggeredGridLayoutManager;
        if (isStaggeredGridLayout) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            StaggeredGridLayoutManager.LayoutParams layoutParams =
                    (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = layoutParams.getSpanIndex();
        }
        // getSpanIndex returns -1 before the item has been assigned a span. Such items, and
        // positions at or past the item count, get no offsets.
        if (position >= adapter.getItemCount() || spanIndex == -1) {
            return;
        }
        if (!laps.isFullSpan()) {
            // Example with sideSpacing 10dp and 3 spans: the first column gets 10/5, the middle
            // 5/5 and the last 5/10, so neighbouring halves form a full 10dp gap. With a single
            // span, index 0 takes this first branch and gets 10/5.
            if (spanIndex == 0) {
                //左边一个全sideSpacing
                outRect.left = sideSpacing;
                outRect.right = sideSpacing / 2;
            } else if (spanIndex == spanCount - 1) {
                outRect.left = sideSpacing / 2;
                outRect.right = sideSpacing;
            } else {
                outRect.left = sideSpacing / 2;
                outRect.right = sideSpacing / 2;
            }
            outRect.top = topSpacing;
        } else {
            //占满整行的项
            outRect.top = fullSpanTopSpacing;
        }
    }


}
