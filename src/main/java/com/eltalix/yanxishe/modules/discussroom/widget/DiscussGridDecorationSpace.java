/*
 * Item decoration for a grid: it splits a horizontal gap across the columns and adds top spacing
 * to every row after the first.
 */
package com.eltalix.yanxishe.modules.discussroom.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DiscussGridDecorationSpace extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final int topSpacing;

    public DiscussGridDecorationSpace(int spanCount, int spacing,int topSeace) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing=topSeace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A zero span count would divide by zero, so no offsets are set.
        if (spanCount == 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        // spread the spacing evenly over the columns
        outRect.left = column * spacing / spanCount;
        // Example: spanCount 3 and spacing 9 give left/right offsets of 0/6, 3/3 and 6/0, so each
        // inner gap is 9 wide.
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Positions below spanCount form the first row and get no top spacing.
        if (position >=spanCount) {
            outRect.top = topSpacing;
        }
    }
}
