/*
 * Builds an editable form from a SummarizeFlowModule: each assignment of the property removes all
 * children and rebuilds them as an optional image followed by one inflated cell per Convergence.
 * Each cell is tagged with its convergenceId so updateContent can find it later, and tapping the
 * cell's scroll area reports that Convergence to the callback set through setElementListener.
 * updateContent keeps the displayed text and the Convergence objects in step.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.tools.HdScaleUtils

import util.DensityHelper

import unnamed.Convergence
import unnamed.SummarizeFlowModule

class ModelEditLinearLayout(context: Context, attrs: AttributeSet) : LinearLayout(context,
    attrs
) {

    /**
     * Read when a cell is tapped, not when cells are built, so the listener can be set before or
     * after the module.
     */
    private var elementListener: ((convergence: Convergence) -> Unit)? = null


    var summarizeFlowModule: SummarizeFlowModule? = null
        set(value) {
            field = value
            // Clearing first keeps a second assignment from stacking new cells under the old ones.
            removeAllViews()
            if (summarizeFlowModule?.imgUrl.isNullOrBlank().not()) {
                val image = RoundWebImageView(context)
                image.setCornerRadius(DensityHelper.getInstance().dp2px(4).toFloat())
                image.setScaleType(ImageView.ScaleType.CENTER_CROP)
                image.setImageUrl(summarizeFlowModule?.imgUrl)
                //设置图片自适应高度
                val imageWidth = DensityHelper.getInstance().getScreenWidth(context) - DensityHelper.getInstance()
                        .dp2px(20f) * 2f
                // The height follows the on-screen image width, which is the screen width minus
                // 20dp on each side; for example, 1000 px divided by a scale of 2.5 gives 400 px.
                val imageHeight = (imageWidth / HdScaleUtils.getHdScale(
                    summarizeFlowModule?.imgUrl,
                    3.5f
                )).toInt()
                // The 20dp start and end margins match the width used in the height calculation
                // above.
                val params = LayoutParams(LayoutParams.MATCH_PARENT, imageHeight)
                params.topMargin = DensityHelper.getInstance().dp2px(12)
                params.marginStart = DensityHelper.getInstance().dp2px(20f)
                params.marginEnd = DensityHelper.getInstance().dp2px(20f)
                params.bottomMargin = DensityHelper.getInstance().dp2px(5)
                addView(image, params)
            }
            summarizeFlowModule?.convergences?.forEach { convergence ->
                val inflate =
                    inflate(context, R.layout.discuss_room_v2_summarize_cell_edit, null)
                // findViewWithTag compares tags with equals, so updateContent matches this boxed
                // Int by value.
                inflate.tag = convergence.convergenceId
                inflate.findViewById<TextView>(R.id.tv_element_name)?.let {
                    it.text = convergence.name
                }
                inflate.findViewById<View>(R.id.nested_scroll_content)?.let {

                    // A value of 1 gives a 72dp multi-line area, and any other value gives a 32dp
                    // single-line area; the text setup below makes the same split.
                    val height = when (convergence.inputUiSize) {
                        1 -> DensityHelper.getInstance().dp2px(72)
                        else -> DensityHelper.getInstance().dp2px(32f)
                    }
                    val layoutParams =
                        ConstraintLayout.LayoutParams(0, height)
                    layoutParams.run {
                        topMargin = DensityHelper.getInstance().dp2px(6)
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        topToBottom = R.id.tv_element_name
                    }
                    it.layoutParams = layoutParams
                    (it as? ClickNestedScrollView)?.setOnClickNestedScrollViewListener {
                        elementListener?.invoke(convergence)
                    }
                }
                inflate.findViewById<TextView>(R.id.tv_content)?.apply {
                    this.text = convergence.content
                    this.hint = convergence.hint
                    when (convergence.inputUiSize) {
                        1 -> {
                            this.maxLines = Int.MAX_VALUE
                            this.gravity = Gravity.TOP or Gravity.START
                        }
                        else -> {
                            this.maxLines = 1
                            this.gravity = Gravity.CENTER_VERTICAL
                        }
                    }
                }
                val layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
                // Every cell, including the first, gets a 15dp gap above it.
                layoutParams.topMargin = DensityHelper.getInstance().dp2px(15)
                addView(inflate, layoutParams)
            }
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            // Replaces this layout's own params on each assignment so that it carries a 100dp
            // bottom margin.
            orientation = VERTICAL
            params.bottomMargin =
                DensityHelper.getInstance().dp2px(100)
            layoutParams = params
        }

    init {
        orientation = VERTICAL
    }

    fun setElementListener(listener: ((convergence: Convergence) -> Unit)?) {
        elementListener = listener
    }

    /**
     * When no cell has this tag, only the model loop runs; every Convergence with a matching id
     * receives the new content.
     */
    fun updateContent(convergenceId: Int, newContent: String?) {
        findViewWithTag<View>(convergenceId)?.findViewById<TextView>(R.id.tv_content)
            ?.apply {
                this.text = newContent
            }
        summarizeFlowModule?.convergences?.forEach {
            if (it.convergenceId == convergenceId) {
                it.content = newContent
            }
        }
    }

}
