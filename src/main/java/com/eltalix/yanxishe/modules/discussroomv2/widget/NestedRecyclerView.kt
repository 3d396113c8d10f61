/*
 * A RecyclerView that is also a nested-scrolling parent, so it sits in the middle of a chain for
 * vertical scrolling. It accepts vertical scrolls from descendants and starts its own nested
 * scroll toward its ancestors. Pre-scroll distance goes straight to the ancestors. Leftover
 * distance is first scrolled by this list, and the rest is passed upward.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.recyclerview.widget.RecyclerView

import com.eltalix.debug.klog.KLogger

open class NestedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs), NestedScrollingParent3 {

    private var scrollingParentHelper: NestedScrollingParentHelper? = null

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        getScrollingParentHelper().onNestedScrollAccepted(child, target, axes, type)
        // Starting its own nested scroll with the same type lets the later dispatch calls reach
        // ancestors; onStopNestedScroll ends it again.
        startNestedScroll(SCROLL_AXIS_VERTICAL, type)
        KLogger.logDebugText("onNestedScrollAccepted-->")
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Returns true only when the vertical bit is set, so horizontal-only scrolls are refused.
        return axes and SCROLL_AXIS_VERTICAL != 0
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        getScrollingParentHelper().onStopNestedScroll(target, type)
        stopNestedScroll(type)
        KLogger.logDebugText("onStopNestedScroll-->")
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
    ) {

        // This overload has no consumed array, so a new one is used and the amount consumed is not
        // reported back to the child.
        dispatchScrollInternal(dyUnconsumed, type, intArrayOf(0, 0))

        KLogger.logDebugText("onNestedScroll-->")
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray,
    ) {

        dispatchScrollInternal(dyUnconsumed, type, consumed)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        KLogger.logDebugText("onNestedPreScroll-->")
        // The whole pre-scroll goes to ancestors, so this list never takes distance before the
        // child does.
        dispatchNestedPreScroll(dx, dy, consumed, null, type)
    }

    // 自身先滚动未消费的距离，剩余部分继续分发给父布局
    private fun dispatchScrollInternal(dy: Int, type: Int, consumed: IntArray) {
        // Consumption is measured as the change in the vertical scroll offset (scrollY stays 0 in a
        // RecyclerView). For example, with dy = 30 and a 10 px move, consumed[1] gains 10 and the
        // remaining 20 is passed up.
        val oldScrollY = computeVerticalScrollOffset()
        scrollBy(0, dy)
        val myConsumed = computeVerticalScrollOffset() - oldScrollY
        consumed[1] += myConsumed
        // Horizontal distance is always sent as 0, so only vertical movement travels up the chain.
        dispatchNestedScroll(0, myConsumed, 0, dy - myConsumed, null, type, consumed)
        KLogger.logDebugText("onNestedScrollInternal-->")
    }

    private fun getScrollingParentHelper(): NestedScrollingParentHelper {
        if (scrollingParentHelper == null) {
            scrollingParentHelper = NestedScrollingParentHelper(this)
        }
        // The helper is created on first use by the accept or stop callbacks.
        return scrollingParentHelper!!
    }

}
