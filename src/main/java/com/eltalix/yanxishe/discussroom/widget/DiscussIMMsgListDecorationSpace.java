/*
 * Adds bottom spacing below RecyclerView items, 200dp under the item at adapter position 0 and
 * 13dp under every other item, converted to pixels through DensityHelper.
 */
package com.eltalix.yanxishe.discussroom.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DensityHelper;

public class DiscussIMMsgListDecorationSpace extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns NO_POSITION (-1) for a view whose adapter position is
        // unknown, so such a view gets the 13dp branch.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.bottom = DensityHelper.getInstance().dp2px(200.0F);
        } else {
            outRect.bottom = DensityHelper.getInstance().dp2px(13.0F);
        }
    }
}
