/*
 * Adds bottom space under each message row: 200dp under the item at adapter position 0 and 13dp
 * under every other row.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DensityHelper;

public class DiscussIMMsgListDecorationSpace extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed reports NO_POSITION (-1), which falls into the 13dp branch.
        if(position == 0) {
            outRect.bottom = DensityHelper.getInstance().dpToPx(200.0F);
        } else {
            outRect.bottom = DensityHelper.getInstance().dpToPx(13.0F);
        }
    }
}
