/*
 * Shows a read-only list of Convergence entries, each as an inflated row with its name and
 * content. showResults clears earlier rows before adding new ones, and a null list leaves the
 * layout empty.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.eltalix.yanxishe.livediscuss.R
import util.DensityHelper

import unnamed.Convergence

class ModelUserResultLinearLayout(context: Context, attrs: AttributeSet) : LinearLayout(context,
    attrs
) {

    init {
        orientation = VERTICAL
    }

    fun showResults(convergences: List<Convergence>?) {
        removeAllViews()
        convergences?.forEachIndexed { index, convergence ->
            val inflate =
                inflate(
                    context,
                    R.layout.discuss_room_v2_summarize_cell_edit_result,
                    null
                )
            inflate.tag = convergence.convergenceId
            inflate.findViewById<TextView>(R.id.tv_element_name)?.let {
                it.text = convergence.name
            }
            inflate.findViewById<TextView>(R.id.tv_content)?.apply {
                this.text = convergence.content
            }
            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            // Only rows after the first get the 12dp gap, so the list starts flush with the top.
            if (index > 0) {
                layoutParams.topMargin = DensityHelper.getInstance().dp2px(12)
            }
            addView(inflate, layoutParams)
        }
    }
}
