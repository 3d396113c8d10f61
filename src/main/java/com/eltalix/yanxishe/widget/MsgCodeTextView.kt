/*
 * Draws a text view with an underline along its bottom edge, coloured by whether any text has been
 * entered.
 */
package com.eltalix.yanxishe.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.eltalix.yanxishe.login.R
import util.DensityHelper
import util.ResourceUtils

class MsgCodeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : AppCompatTextView(context, attrs) {

    /**
     * In the layout editor the width is fixed at 1 pixel instead of converting 1dp through
     * DensityHelper.
     */
    private val underlineWidth: Float = if (isInEditMode) 1f else DensityHelper.getInstance().dp2px(1).toFloat()

    private val underlinePaint: Paint = Paint().also {
        it.style = Paint.Style.STROKE
        it.strokeWidth = underlineWidth
    }

    private val emptyColor: Int
    private val filledColor: Int

    init {
        emptyColor = ResourceUtils.getColor(R.color.LIGHT_Black_04)
        filledColor = ResourceUtils.getColor(R.color.LIGHT_Black_03)
    }

    override fun draw(canvas: Canvas) {
        // The underline is drawn after the normal drawing, so it sits on top of the text and
        // background.
        super.draw(canvas)
        // underline color depends on whether anything has been entered
        if (TextUtils.isEmpty(text)) {
            underlinePaint.color = emptyColor
        } else {
            underlinePaint.color = filledColor
        }

        // The line sits underlineWidth above the bottom; the stroke is centred on that y, so it
        // stays inside the view.
        canvas?.drawLine(0f, height.toFloat() - underlineWidth, width.toFloat(), height.toFloat() - underlineWidth, underlinePaint)
    }
}
