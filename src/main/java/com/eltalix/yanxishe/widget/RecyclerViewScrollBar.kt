package com.eltalix.yanxishe.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A thin scroll bar under a horizontally scrolling RecyclerView: a track across the bar's width
 * and a thumb whose width and place follow the list's visible share and scroll offset. Set up with
 * bindRecyclerView, the setters, then build.
 */
class RecyclerViewScrollBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val rect = RectF()
    private var barHeight = 0
    private var recyclerView: RecyclerView? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            invalidate()
        }
    }

    fun bindRecyclerView(recyclerView: RecyclerView?): RecyclerViewScrollBar {
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        recyclerView?.addOnScrollListener(scrollListener)
        return this
    }

    fun setBarHeight(height: Int): RecyclerViewScrollBar {
        barHeight = height
        return this
    }

    fun setThumbColor(color: Int): RecyclerViewScrollBar {
        thumbPaint.color = color
        return this
    }

    fun setTrackColor(color: Int): RecyclerViewScrollBar {
        trackPaint.color = color
        return this
    }

    /** Applies the height and draws the bar. */
    fun build() {
        if (barHeight > 0) {
            layoutParams = layoutParams?.also { it.height = barHeight }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        val list = recyclerView ?: return
        val range = list.computeHorizontalScrollRange()
        val extent = list.computeHorizontalScrollExtent()
        if (range <= 0 || extent >= range) {
            return
        }
        val thumbWidth = width * extent.toFloat() / range
        val left = (width - thumbWidth) * list.computeHorizontalScrollOffset() / (range - extent)
        rect.set(left, 0f, left + thumbWidth, height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, thumbPaint)
    }
}
