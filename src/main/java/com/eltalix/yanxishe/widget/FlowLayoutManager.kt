package com.eltalix.yanxishe.widget

import androidx.recyclerview.widget.RecyclerView

/**
 * Lays items out left to right and starts a new row when the next item does not fit; the rows
 * scroll vertically. Item decorations add their offsets around each item.
 */
class FlowLayoutManager : RecyclerView.LayoutManager() {
    private var scrollOffset = 0
    private var contentHeight = 0

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val right = width - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until state.itemCount) {
            val child = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val w = getDecoratedMeasuredWidth(child)
            val h = getDecoratedMeasuredHeight(child)
            if (x + w > right && x > paddingLeft) {
                x = paddingLeft
                y += rowHeight
                rowHeight = 0
            }
            layoutDecorated(child, x, y - scrollOffset, x + w, y + h - scrollOffset)
            x += w
            rowHeight = maxOf(rowHeight, h)
        }
        contentHeight = y + rowHeight + paddingBottom
        val laidOutOffset = scrollOffset
        scrollOffset = scrollOffset.coerceIn(0, maxOf(0, contentHeight - height))
        offsetChildrenVertical(laidOutOffset - scrollOffset)
    }

    override fun canScrollVertically(): Boolean = true

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val consumed = (scrollOffset + dy).coerceIn(0, maxOf(0, contentHeight - height)) - scrollOffset
        scrollOffset += consumed
        offsetChildrenVertical(-consumed)
        return consumed
    }
}
