/*
 * Shows short strings that rise up the view and fade out, each drawn inside a translucent rounded
 * box near the left edge. Strings arrive through onMessage while the view is attached, because it
 * registers with QueuedStringDispatcher on attach and unregisters on detach; addText can also be
 * called directly. Each string becomes a TextAnimationItem in a shared list, moved by its own
 * ValueAnimator from the view's height to 0 while its alpha drops from 1 to 0. onDraw paints every
 * item still in the list, and an item is removed when its animation ends.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator

import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.manager.QueuedStringDispatcher
import com.eltalix.yanxishe.modules.discussroomv2.manager.QueuedStringDispatcher.StringObserver
import com.eltalix.yanxishe.tools.ColorUtils

import util.DensityHelper
import util.ResourceUtils

/**
 * 消息悬浮飘字
 */
class FloatTextView(context: Context, attrs: AttributeSet?) : View(context, attrs), StringObserver {

    private var rectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Shared between the animator callbacks, which add and remove entries, and drawItems, which
     * reads them; several items can be alive and drawn at once.
     */
    private var items: MutableList<TextAnimationItem> = mutableListOf()
    private val padding = DensityHelper.getInstance().dp2px(8f) // 内边距
    private var textBounds = Rect()
    private var rect = RectF()

    private val backgroundDrawable: Drawable = ResourceUtils.getDrawable(R.drawable.shape_cr_19ffffff_r2)

    data class TextAnimationItem(val text: String, var yPos: Float, var alphaValue: Float)

    init {
        textPaint.color = textColor
        textPaint.textSize = DensityHelper.getInstance().sp2px(14f)
        rectPaint.color = backgroundColor
    }

    companion object {
        private val  textColor = Color.parseColor("#66ffffff")
        private val backgroundColor = Color.parseColor("#19000000")
        /**
         * animatedValue is the interpolated y position, and animatedFraction is the eased
         * progress, so with AccelerateInterpolator an item halfway through its 2000 ms has
         * fraction 0.25 and alpha 0.75.
         */
        private fun updateAnimatedItem(item: TextAnimationItem, view: FloatTextView, animation: ValueAnimator) {
            item.yPos = animation.animatedValue as Float
            item.alphaValue = 1 - animation.animatedFraction
            view.invalidate()
        }
    }

    private fun drawItems(canvas: Canvas) {
        for (item in items) {
            textPaint.getTextBounds(item.text, 0, item.text.length, textBounds)
            val width = textBounds.width()
            val height = textBounds.height()

            val left = padding.toFloat() // 左边界
            // yPos is the text baseline, so the box reaches the text height plus padding above it
            // and padding below it; with padding 8 and text height 14, top is yPos - 22 and bottom
            // is yPos + 8.
            val top = item.yPos - height - padding // 上边界
            // Box spans from padding to padding + width + 2 * padding, and the text starts at 2 *
            // padding, so the text sits one padding inside each side of the box.
            val right = (left + width + 2 * padding).toFloat() // 右边界
            val bottom = item.yPos + padding// 下边界

            rect.set(left, top, right, bottom)
            // The two paints are reused for every item, so their colors are reset here on each
            // pass from the base color scaled by that item's alpha; this replaces the colors set
            // in init.
            textPaint.color = ColorUtils.withAlpha(textColor, item.alphaValue)
            rectPaint.color = ColorUtils.withAlpha(backgroundColor, item.alphaValue)
            canvas.drawRoundRect(
                rect,
                DensityHelper.getInstance().dp2px(2f).toFloat(),
                DensityHelper.getInstance().dp2px(2f).toFloat(),
                rectPaint
            )
            canvas.drawText(item.text, (padding * 2).toFloat(), item.yPos, textPaint)
        }
    }

    // 在StringObserver接口中实现onMessage方法
    override fun onMessage(s: String?) {
        // Null or empty messages from the dispatcher are dropped.
        if(s == null ||s.isEmpty()) return
        addText(s)
    }

    fun addText(newText: String) {
        if(newText.isEmpty() ) return
        // The start position is read from the current height; before layout the height is 0, so
        // the animation runs from 0 to 0 and the item only fades at the top edge.
        val newItem = TextAnimationItem(newText, height.toFloat(), 1f) // 使用当前View的高度作为起始位置
        items.add(newItem)

        val valueAnimator = ValueAnimator.ofFloat(height.toFloat(), 0f)
        // 设置动画的总时长为2000毫秒
        valueAnimator.duration = 2000
        // 设置动画的插值器为AccelerateInterpolator
        valueAnimator.interpolator = AccelerateInterpolator()
        valueAnimator.addUpdateListener { animation: ValueAnimator ->  updateAnimatedItem(newItem, this, animation) }
        // 添加一个AnimatorListener来移除已完成的动画
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            // Removal happens only here, so an item stays drawn until its animator reports the
            // end.
            override fun onAnimationEnd(animator: Animator) { items.remove(newItem) }
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}

        })
        // 启动动画
        valueAnimator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing the observer on detach stops the dispatcher from calling a view that is no
        // longer shown.
        QueuedStringDispatcher.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        QueuedStringDispatcher.removeObserver(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawItems(canvas) // 绘制文本和背景框
    }
}
