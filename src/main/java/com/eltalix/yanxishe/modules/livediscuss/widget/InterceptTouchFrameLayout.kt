/*
 * A FrameLayout that leaves the choice of taking touch events away from its children to a settable
 * listener.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

// 拦截事件层
class InterceptTouchFrameLayout : FrameLayout {

    // 监听器
    var interceptTouchEventListener: ((event: MotionEvent) -> Boolean)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * With no listener set it returns false and children get events as usual; returning true sends
     * the rest of the gesture to this layout.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return interceptTouchEventListener?.invoke(ev) ?: false
    }
}
