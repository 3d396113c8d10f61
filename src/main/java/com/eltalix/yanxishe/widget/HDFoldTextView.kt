/*
 * Shows a block of text that folds to ten lines, with a tip view underneath for expanding and
 * collapsing it. layoutText measures the full text in an offscreen StaticLayout at screen width
 * minus 40dp. From that it picks the tip label, the tip's visibility, the content padding and
 * whether the tip is clickable. setText clears canFold and renders at the fold limit. Each click
 * on the tip goes through toggleExpand, which re-renders either unlimited or folded, and
 * layoutText updates expanded so the next click flips back. laidOut lets onAttachedToWindow render
 * again only when no measurement has finished since the last setText.
 */
package com.eltalix.yanxishe.widget

import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.eltalix.yanxishe.common.R
import util.DensityHelper

class HDFoldTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), View.OnClickListener {

    private val foldLines: Int = 10
    private var maxLines = Int.MAX_VALUE
    /**
     * When true, the next toggle shows all lines; layoutText sets it when the text overflows the
     * fold limit and clears it when the full text is shown with a collapse tip.
     */
    private var expanded = false
    /**
     * Set only when the text overflows the fold limit but is shorter than the screen; the tip is
     * clickable only while this is true.
     */
    private var canFold = false
    private var laidOut = false
    private val indent = "#32;&#32;&#32;&#32;"
    private var contentView: TextView
    private var foldTipView: TextView
    private var contentLayout: ConstraintLayout
    private var text: CharSequence? = null

    init {
        FrameLayout.inflate(context, R.layout.view_fold_text, this)
        contentView = findViewById(R.id.tv_text_content)
        foldTipView = findViewById(R.id.tv_fold_tip)
        contentLayout = findViewById(R.id.cl_content)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!laidOut) {
            renderText(text)
        }
    }

    fun setText(text: CharSequence?) {
        canFold = false
        this.text = text
        laidOut = false
        showText(text, foldLines)
    }

    private fun renderText(content: CharSequence?) {
        // A null text clears the view and hides the tip without setting laidOut, so attaching to a
        // window renders it again.
        if (content == null) {
            contentView.text = null
            foldTipView.visibility = View.GONE
            contentView.setPadding(0, 0, 0, 0)
            return
        }
        layoutText(content, maxLines)
    }

    private fun showText(text: CharSequence?, maxLines: Int) {
        contentView.maxLines = maxLines
        this.maxLines = maxLines
        renderText(text)
    }

    private fun toggleExpand() {
        if (expanded) {
            showText(text, Int.MAX_VALUE)
        } else {
            // Folding appends indent to a copy of the text; the stored text stays unchanged.
            val sb = SpannableStringBuilder(text)
            sb.append(indent)
            showText(sb, foldLines)
        }
    }

    private fun layoutText(text: CharSequence, maxLines: Int) {
        val paint: TextPaint = contentView.paint
        // screen width minus 20dp margin on each side
        val textWidth = DensityHelper.getInstance().getScreenWidth(context) - DensityHelper.getInstance().dp2px(20) * 2
        val layout: StaticLayout = if (Build.VERSION.SDK_INT >= 23) {
            val builder = StaticLayout.Builder.obtain(
                    text, 0, text.length, paint, textWidth)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(contentView.lineSpacingExtra, contentView.lineSpacingMultiplier)
                    .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                    .setIncludePad(contentView.includeFontPadding)
            if (Build.VERSION.SDK_INT >= 26) {
                builder.setJustificationMode(contentView.justificationMode)
            }
            builder.build()
        } else {
            StaticLayout(text, paint, textWidth, Layout.Alignment.ALIGN_NORMAL,
                    contentView.lineSpacingMultiplier, contentView.lineSpacingExtra, contentView.includeFontPadding)
        }

        val lineCount = layout.lineCount
        // Free width left on the last line, read only when all lines are shown.
        val lineLeft = textWidth - layout.getLineWidth(lineCount - 1)
        if (maxLines == Int.MAX_VALUE) {
            // last line leaves too little room for the fold tip, so push it to a new line
            if (lineLeft < DensityHelper.getInstance().dp2px(50f)) {
                val spb = SpannableStringBuilder(text)
                spb.append('\n')
                contentView.text = spb
            } else {
                contentView.text = text
            }
        } else {
            contentView.text = text
        }

        // The layout is built without a line limit, so this is the height of the whole text, not
        // of the folded view.
        val height = layout.height
        // Example: 14 lines folded at 10 and shorter than the screen take the last branch and show
        // 展开; the click re-renders unlimited, 14 <= Int.MAX_VALUE with canFold true, so 收起 shows
        // and expanded becomes false.
        if (lineCount <= maxLines) {
            if (canFold) {
                foldTipView.text = "收起"
                foldTipView.visibility = View.VISIBLE
                expanded = false
            } else {
                foldTipView.visibility = View.GONE
            }
        } else if (height >= DensityHelper.getInstance().getScreenHeight(context)) {
            canFold = false
            foldTipView.text = "详情"
            foldTipView.visibility = View.VISIBLE
        } else {
            expanded = true
            canFold = true
            foldTipView.text = "展开"
            foldTipView.visibility = View.VISIBLE
        }
        val paddingBottom = if (foldTipView.visibility == View.VISIBLE) DensityHelper.getInstance().dp2px(12f) else 0
        contentView.setPadding(0, 0, 0, paddingBottom)
        if (canFold) {
            foldTipView.isClickable = true
            foldTipView.setOnClickListener(this)
        } else {
            foldTipView.setOnClickListener(null)
            foldTipView.isClickable = false
            foldTipView.isFocusable = false
            foldTipView.isLongClickable = false
        }
        laidOut = true
    }

    override fun onClick(v: View?) {
        toggleExpand()
    }

}
