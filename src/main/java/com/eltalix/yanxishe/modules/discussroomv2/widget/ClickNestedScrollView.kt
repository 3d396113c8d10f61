/*
 * Detects a quick tap on a scrolling container without taking the touch away from scrolling.
 * Touch-down records the time and position. Touch-up compares them and, for a short, nearly still
 * press, fires the registered callback.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import kotlin.math.abs

class ClickNestedScrollView: NestedScrollView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    private var downX: Float = 0.0f
    private var downY: Float = 0.0f
    private var clickListener: (()->Unit)? = null
    private var lastDownTime: Long = 0L

    // A press shorter than 100 ms that moves less than 10 px counts as a click.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when(ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastDownTime = System.currentTimeMillis()
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_UP -> {
                val time = System.currentTimeMillis() - lastDownTime
                val dx = ev.x - downX
                val dy = ev.y - downY
                // For example, a 60 ms press that drifts 4 px fires the callback, while one that
                // moves 12 px vertically does not.
                if (time < 100 && abs(dx) < 10.0f && abs(dy) < 10.0f) {
                    clickListener?.invoke();
                }
            }
        }
        // Every event still reaches NestedScrollView, so a press that fires the callback also
        // scrolls and reaches child views as usual.
        return super.dispatchTouchEvent(ev)
    }

    fun setOnClickNestedScrollViewListener(listener: (()->Unit)?) {
        clickListener = listener
    }
}
