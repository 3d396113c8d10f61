/*
 * Snaps a RecyclerView one page at a time, as PagerSnapHelper does, but keeps the current page
 * when a vertical fling is too fast or too slow. The constructor derives both velocity limits once
 * from the device's ViewConfiguration. findTargetSnapPosition first lets the parent pick a page,
 * then tests the vertical velocity against those limits. Outside them it falls back to the view
 * the helper would snap to right now.
 */
package com.eltalix.yanxishe.modules.discussroomv2;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.debug.klog.KLogger;

public class DiscussRoomPagerSnapHelper extends PagerSnapHelper {

    private Context     context;
    private int         maxFlingVelocity;
    private final int   minFlingVelocity;

    public DiscussRoomPagerSnapHelper(Context context) {
        this.context = context;
        //视图配置
        ViewConfiguration vc = ViewConfiguration.get(context);
        // Half the system maximum fling velocity; flings faster than this do not advance a page.
        // For example, a system maximum of 8000 px/s gives 4000.
        this.maxFlingVelocity = (int) (vc.getScaledMaximumFlingVelocity() * 0.5F);
        // Ten times the system minimum fling velocity; a minimum of 50 px/s gives 500, so slower
        // flings stay on the current page.
        this.minFlingVelocity = (int) (vc.getScaledMinimumFlingVelocity() * 10.0F);
        KLogger.logDebugText("maxFlingVelocity-->" + this.maxFlingVelocity);
        KLogger.logDebugText("minFlingVelocity-->" + this.minFlingVelocity);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }
        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider = (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        // If the layout manager gives no vector toward the last item, NO_POSITION is returned
        // before the parent is consulted.
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(layoutManager.getItemCount() - 1);
        if (vectorForEnd == null) {
            return RecyclerView.NO_POSITION;
        }
        int targetPos = super.findTargetSnapPosition(layoutManager,velocityX,velocityY);
        if(targetPos != RecyclerView.NO_POSITION) {
            int absVelocityY = Math.abs(velocityY);
            KLogger.logDebugText("absVelocityY-->" + absVelocityY);
            // Only the vertical velocity is tested. With velocityY at 0, as in a purely horizontal
            // fling, absVelocityY is below the minimum and the page stays where it is.
            if (absVelocityY > maxFlingVelocity || absVelocityY < minFlingVelocity) {
                // findSnapView gives the child the helper would settle on now, so using its
                // position keeps the current page. If it is null, the parent's target stands.
                View snapView = findSnapView(layoutManager);
                if (snapView != null) {
                    targetPos = layoutManager.getPosition(snapView);

                }
            }
        }
        return targetPos;
    }
}
