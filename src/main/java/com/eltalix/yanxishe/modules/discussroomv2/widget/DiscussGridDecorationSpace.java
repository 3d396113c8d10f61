/*
 * Spaces the items of a grid with spanCount columns so that every column gives up the same total
 * horizontal width, and every row after the first gets a top gap.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DiscussGridDecorationSpace extends RecyclerView.ItemDecoration {

    private int     verticalSpacing;
    private int     horizontalSpacing;
    private int     spanCount;

    public DiscussGridDecorationSpace(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(spanCount == 0){
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        // The column is the position modulo spanCount, which matches the layout when every item
        // occupies one span.
        int column = position % spanCount;
        // Example with spanCount 3 and spacing 30: the columns get left/right 0/20, 10/10 and
        // 20/0. Each column loses 20, and each neighbouring right+left pair adds up to 30.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        if (position >= spanCount) {
            outRect.top = verticalSpacing;// item top
        }
    }

}
