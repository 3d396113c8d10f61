/*
 * A ConstraintLayout menu panel that can be dragged within its parent. Touches on the panel itself
 * go through onTouchEvent, and touches on its children go through listeners set in addView; both
 * feed handleDrag. handleDrag stores the down point and, once the finger moves more than 10 px on
 * either axis, moves the panel by translation clamped to the parent's bounds. The panel's size
 * comes from onMeasure, and the parent's size is read at every ACTION_DOWN.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.eltalix.debug.klog.KLogger
import com.eltalix.yanxishe.livediscuss.R
import viewinit.FloatMenuContract

/**
 * 直播相关的功能菜单框
 */
class DragedFloatMenusView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),FloatMenuContract{

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the fields
     * declared below are set to their defaults after setupView returns.
     */
    init {
        //初始化一些操作
        setupView(context,this)
    }

    private var viewWidth = 0
    private var viewHeight = 0
    private var parentWidth = 0
    private var parentHeight = 0
    private var isDragging = false
    private var downX = 0f
    private var downY = 0f

    private fun getParentWidth(): Int {
        return if (parent != null && parent is View) {
            (parent as View).width
        } else {
            0
        }
    }

    private fun getParentHeight(): Int {
        return if (parent != null && parent is View) {
            (parent as View).height
        } else {
            0
        }
    }

    /**
     * Returns true only once the gesture has passed the threshold, and the child listeners return
     * this value, so a press that stays still is left to the child's own handling, such as clicks.
     */
    private fun handleDrag(event: MotionEvent): Boolean {
        when (event.action) {

            MotionEvent.ACTION_DOWN -> {
                isDragging = false // 初始化拖动状态

                downX = event.x
                downY = event.y

                // 获取父容器宽度和高度
                parentWidth = getParentWidth()
                parentHeight = getParentHeight()

                val TAG = "DragRelativeLayout"
                KLogger.logVerboseTagged(TAG, "ACTION_DOWN", downX, downY)
            }
        }

        // 按下时也走一遍移动判断，此时位移为0
        when (event.action) {

            // ACTION_DOWN also runs this branch with a zero offset, so it never starts a drag and
            // returns false.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val TAG = "DragRelativeLayout"

                val dx = event.x - downX
                val dy = event.y - downY


                KLogger.logVerboseTagged(TAG, "ACTION_MOVE", dx, dy)

                // 检查拖动距离是否超过阈值
                if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                    isDragging = true
                    var newX = (x + dx).toInt()
                    var newY = (y + dy).toInt()

                    // 确保视图不超出父容器的左右边界
                    if (newX < 0) {
                        newX = 0
                    } else if (newX + viewWidth > parentWidth) {
                        newX = (parentWidth - viewWidth)
                    }


                    // 确保视图不超出父容器的上下边界
                    if (newY < 0) {
                        newY = 0
                    } else if (newY + viewHeight > parentHeight) {
                        newY = (parentHeight - viewHeight)
                    }

                    val updateParams = {

                        KLogger.logExecute()


                        this@DragedFloatMenusView.layoutParams?.apply {

                            // Rebuilds params of the same class as a copy of the current ones, so
                            // margins and rules set earlier are kept. If this throws, the
                            // translation below is still applied.
                            try {
                                // 获取拷贝构造函数
                                val constructorInfo = this.javaClass.getDeclaredConstructor(this.javaClass)

                                // 使构造器可访问
                                constructorInfo.isAccessible = true

                                // 调用构造函数创建对象
                                val newParams: ViewGroup.LayoutParams = constructorInfo.newInstance(this)

                                layoutParams = newParams
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        setTranslationX((newX - left).toFloat())
                        setTranslationY((newY - top).toFloat())
                    }

                    // Translation is set to the target minus the layout position, so x and y
                    // become newX and newY while left and top stay unchanged.
                    updateParams.invoke()

                }
            }
        }
        return isDragging
    }


    override fun applyBackground(context: Context?) {
        setBackgroundResource(R.drawable.shape_cr_66000000_r8)
    }

    /**
     * Each child added through this overload gets the drag listener, so a drag can start on any
     * child.
     */
    override fun addView(child: View, params: ViewGroup.LayoutParams?) {

        child.setOnTouchListener { _, event ->
            return@setOnTouchListener handleDrag(event)
        }

        super.addView(child, params)
    }

    override fun getLayoutId(): Int {
        return R.layout.livediscuss_floatboard
    }

    override fun onAttach() {
        return
    }

    override fun onDetach() {
        return
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)


        // 获取视图的宽度和高度
        viewWidth = measuredWidth
        viewHeight = measuredHeight

    }

    @SuppressLint("RtlSetMargins")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        // Always returning true keeps the gesture delivered to this view after a down on its own
        // area, so later moves arrive even before the threshold is passed.
        handleDrag(event)
        return true
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }



}
