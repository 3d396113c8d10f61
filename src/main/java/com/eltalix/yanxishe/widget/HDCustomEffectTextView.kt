package com.eltalix.yanxishe.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.style.ImageSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText
import androidx.collection.ArraySet

import com.eltalix.debug.klog.KLogger

import texteffect.TextEffectRange

open class HDCustomEffectTextView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Shared by every draw call, so each effect sets the paint fields it relies on.
     */
    private val paint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
    }

    private val spans = ArrayList<TextEffectRange>()
    private val imageIndices: ArraySet<Int> = ArraySet()

    /**
     * Returns true when the character at index carries an ImageSpan and lies inside the text.
     */
    private fun isNonImageChar(index: Int): Boolean {
        val effectiveRange = isValidRange(index, index + 1)
        return effectiveRange && !editableText.getSpans(index, index + 1, ImageSpan::class.java)
            .isNullOrEmpty()
    }


    /**
     * 画高亮
     */
    private fun drawHighlight(range: TextEffectRange, canvas: Canvas?) {
        // Clears the dash effect that drawDashed leaves on the shared paint.
        paint.style = Paint.Style.FILL
        paint.color = range.color
        paint.pathEffect = null
        val startIndex = range.start
        val endIndex = range.end - 1
        // end is exclusive, so spans of two characters or fewer are skipped: start 4, end 6 gives
        // endIndex 5, and 4 >= 4 returns.
        if (startIndex >= endIndex - 1) {
            return
        }
        val effectiveRange = isValidRange(startIndex, endIndex)
        if (!effectiveRange) {
            return
        }
        val startLine: Int = layout.getLineForOffset(startIndex)
        val endLine: Int = layout.getLineForOffset(endIndex)
        // Middle lines of a multi-line span keep the full line bounds.
        for (line in startLine..endLine) {
            val lineBounds = Rect()
            layout.getLineBounds(line, lineBounds)
            if (startLine == endLine) {
                val startChar = getCharBounds(startIndex, startLine, lineBounds)
                val endChar = getCharBounds(endIndex, endLine, lineBounds)
                lineBounds.left = startChar.left.toInt()
                lineBounds.right = endChar.right.toInt()
            } else if (line == startLine) {
                lineBounds.left = getCharBounds(startIndex, startLine, lineBounds).left.toInt()
            } else if (line == endLine) {
                // The last line ends at the next character's left edge when it sits on the same
                // line.
                lineBounds.right = getCharRect(endIndex).right.toInt()
            }
            // Shrinks the box by 2px at the top and 10px at the bottom.
            lineBounds.top += 2
            lineBounds.bottom -= 10
            canvas?.drawRect(lineBounds, paint)
        }
    }


    /**
     * 获取指定下标字符的矩形位置，同一行时右边延伸到下一个字符的左边
     */
    private fun getCharRect(index: Int): RectF {
        // An invalid index yields an empty rect.
        val charBoundsF = RectF()
        if (!isValidIndex(index)) {
            return charBoundsF
        }
        val line = layout.getLineForOffset(index)
        val lineBounds = Rect()
        charBoundsF.set(getCharBounds(index, line, lineBounds))
        val hintIndex = index + 1
        // Without a following character on the same line, the rect keeps the character's own
        // width.
        if (!isValidIndex(hintIndex)) {
            return charBoundsF
        }
        val hintLine = layout.getLineForOffset(hintIndex)
        if (hintLine > line) {
            return charBoundsF
        }
        charBoundsF.set(
            charBoundsF.left,
            charBoundsF.top,
            getCharBounds(hintIndex, hintLine, lineBounds).left,
            charBoundsF.bottom
        )
        return charBoundsF
    }

    /**
     * 画虚线段
     */
    private fun drawSegment(startIndex: Int, endIndex: Int, path: Path, canvas: Canvas?) {

        // Both ends are inclusive indices and must pass isValidRange.
        if (endIndex < startIndex) {
            return
        }
        val effectiveRange = isValidRange(startIndex, endIndex)
        if (!effectiveRange) {
            return
        }
        val startLine = layout.getLineForOffset(startIndex)
        val endLine = layout.getLineForOffset(endIndex)
        for (line in startLine..endLine) {
            val lineBounds = Rect()
            layout.getLineBounds(line, lineBounds)
            var lineStartIndex = startIndex
            var lineEndIndex = endIndex
            if (startLine == endLine) {
                lineStartIndex = startIndex
                lineEndIndex = endIndex
            } else if (line == startLine) {
                lineStartIndex = startIndex
                // getLineVisibleEnd excludes trailing whitespace, so the underline stops at the
                // last visible character.
                lineEndIndex = layout.getLineVisibleEnd(line) - 1
            } else if (line == endLine) {
                lineStartIndex = layout.getLineStart(line)
                lineEndIndex = endIndex
            } else {
                lineStartIndex = layout.getLineStart(line)
                lineEndIndex = layout.getLineVisibleEnd(line) - 1
            }
            // 行尾字符是图片时跳过
            if (isNonImageChar(lineEndIndex)) {
                KLogger.logDebugText("当前字符是图片2")
                lineEndIndex--
            }
            // If the line still ends on an image after one step back, nothing is drawn for that
            // line.
            if (isNonImageChar(lineEndIndex).not() && lineStartIndex <= lineEndIndex) {
                val startChar = getCharBounds(lineStartIndex, line, lineBounds)
                val endChar = getCharBounds(lineEndIndex, line, lineBounds)
                //改这里的lineBounds.bottom 调整一下
                path.moveTo(startChar.left, lineBounds.bottom.toFloat())
                path.lineTo(endChar.right, lineBounds.bottom.toFloat())
            }
        }
        canvas?.drawPath(path, paint)
    }

    /**
     * 画虚线
     */
    private fun drawDashed(range: TextEffectRange, canvas: Canvas?) {

        val path = Path()
        // Stamps a radius-2 dot every 10px, starting 4px in, to form a dotted line.
        path.addCircle(0f, 0f, 2f, Path.Direction.CCW)
        val effect =
            PathDashPathEffect(path, 10f, 4f, PathDashPathEffect.Style.ROTATE)
        paint.pathEffect = effect
        paint.color = range.color
        // Red ranges are drawn in one piece, without splitting around image indices.
        if (range.color ==
            Color.RED
        ) {
            drawSegment(range.start, range.end, path, canvas)
            return
        }
        var segmentStartIndex = -1
        // Splits the range around image indices; range 0..5 with an image at 3 draws 0..2 and
        // 4..5.
        for (index in range.start..range.end) {
            if (imageIndices.contains(index)) {
                if (segmentStartIndex >= 0) {
                    drawSegment(segmentStartIndex, index - 1, path, canvas)
                    segmentStartIndex = -1
                }
            } else if (segmentStartIndex == -1) {
                segmentStartIndex = index
            }
        }
        if (segmentStartIndex >= 0) {
            drawSegment(segmentStartIndex, range.end, path, canvas)
        }
    }

    private fun isValidIndex(index: Int): Boolean {
        // With null text the bound is -1, so every index is invalid.
        return index >= 0 && index < (text?.length ?: -1)
    }

    /**
     * 检查区间是否有效
     */
    private fun isValidRange(startIndex: Int, endIndex: Int): Boolean {
        // Both ends must lie inside the text and end must exceed start.
        if (endIndex <= startIndex) {
            return false
        }
        if (startIndex < 0) {
            return false
        }
        if (startIndex >= (text?.length?:-1)) {
            return false
        }
        if (endIndex < 0) {
            return false
        }
        if (endIndex >= (text?.length ?: -1)) {
            return false
        }
        return true
    }

    /**
     * 获取指定下标字符的矩形位置
     */
    fun getCharBounds(offset: Int, line: Int, lineRect: Rect): RectF {
        val charBounds = RectF()
        // The width comes from the view's own paint for this single character.
        val charWidth = Layout.getDesiredWidth(layout.text[offset].toString(), getPaint())
        layout.getLineBounds(line, lineRect) // 获取行边界

        val charLeft = layout.getPrimaryHorizontal(offset) // 获取字符左坐标
        charBounds.left = charLeft
        charBounds.top = lineRect.top.toFloat() // 获取字符上边坐标
        charBounds.right = charLeft + charWidth // 计算字符右边坐标
        charBounds.bottom = lineRect.bottom.toFloat() // 获取字符下边坐标

        return charBounds
    }



    override fun onDraw(canvas: Canvas?) {
        // The text is drawn first so that effects appear on top of it.
        super.onDraw(canvas)
        if (text?.isEmpty() == true){
            return
        }
        for (range in spans) {
            // 1：虚线，2：高亮
            when (range.type) {
                1 -> drawDashed(range, canvas)
                2 -> drawHighlight(range, canvas)
            }
        }
    }

}
