/*
 * Lays out each gallery item at a fixed 150dp width and the container's full height, and reports a
 * total height of that width plus twice the spacing to any height listener. Inner items get
 * `spacing` on both sides, while the first item's left and the last item's right get a wider outer
 * margin.
 */
package com.eltalix.yanxishe.modules.college.weight.gallery

import android.view.View
import android.view.ViewGroup
import util.DensityHelper

/**
 * des:画廊多布局分割线
 *
 */
class GalleryMultiItemDecoration : GalleryItemDecoration() {
    override fun setItemOffsets(childContainer: ViewGroup?, itemView: View?, pos: Int, count: Int) {
        val childWidth = DensityHelper.getInstance().dp(150)
        // The `!!` throws if no container is passed, and every item takes the container's current
        // height.
        val boardHeight = childContainer!!.height
        totalHeight =
            DensityHelper.getInstance().dp(2 * spacing) + childWidth

        heightListener?.onHeightChanged(totalHeight)

        // With spacing 8 and currentSpacing 20, the outer margin is 16 when compact and 36
        // otherwise, before dp conversion.
        val realSpacing = if (isCompact) {
            2 * spacing
        } else {
            currentSpacing + 2 * spacing
        }
        val top = 0
        val bottom = 0
        val leftMargin = if (pos == 0) {
            DensityHelper.getInstance().dp(realSpacing)
        } else {
            DensityHelper.getInstance().dp(spacing)
        }
        val rightMargin = if (pos == count - 1) {
            DensityHelper.getInstance().dp(realSpacing)
        } else {
            DensityHelper.getInstance().dp(spacing)
        }
        layoutItem(itemView, leftMargin, top, rightMargin, bottom, childWidth, boardHeight)
    }
}
