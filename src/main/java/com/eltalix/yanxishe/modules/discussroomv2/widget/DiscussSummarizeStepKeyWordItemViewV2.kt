/*
 * Shows one summary step as an optional title above a spaced vertical list of its stages, each
 * drawn by SummarizeStepAdapter. setData fills the title and the list. Only for a first step does
 * it add a down-arrow to the title and make the title clickable. A title click goes to the
 * registered OnStageCheckClickListener with the step number and the id of the first stage.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeStepInfo
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import util.DensityHelper
import util.ResourceUtils

/**
 * 课堂总结覆盖里 步骤内每条阶段对应的布局
 * 单列布局
 */
class DiscussSummarizeStepKeyWordItemViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val titleView: TextView
    private val wordList: RecyclerView
    private val summarizeStepAdapter = SummarizeStepAdapter(R.layout.item_discuss_stage_summarize)

    /**
     * Set through setOnStageCheckClickListener. While it is null, title clicks report nothing.
     */
    private var stageCheckListener : OnStageCheckClickListener? = null

    interface OnStageCheckClickListener {
        fun onStageCheck(stepNo: Int, stageId: Int)
    }

    init {
        inflate(context, R.layout.view_discuss_summarize_step_v2_key_word_item, this)
        titleView = findViewById(R.id.tv_step_title)
        wordList = findViewById(R.id.rv_step_summarize_word)
        wordList.layoutManager = LinearLayoutManager(context)
        // A 22dp transparent divider serves as vertical spacing between stages.
        wordList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .size(DensityHelper.getInstance().dp2px(22f))
                .color(Color.TRANSPARENT)
                .build()
        )
        wordList.adapter = summarizeStepAdapter

    }

    /**
     * Reports only when the context is a FragmentActivity and the step has at least one stage. A
     * null or empty stage list sends nothing. Example: step_no 2 with stages of id 7 and 9 reports
     * (2, 7).
     */
    private fun onTitleClick(data: SummarizeStepInfo, view: View) {
        val activity = context as? FragmentActivity
        activity?.let {
            if (activity.supportFragmentManager != null) {
                data.stage_info_list?.let { list ->
                    val summarizeGuideStageDetailView =
                        list.getOrNull(0)
                    summarizeGuideStageDetailView?.let { view ->
                       stageCheckListener?.onStageCheck(data.step_no, view.stage_id)
                    }
                }
            }
        }
    }

    fun setData(data: SummarizeStepInfo) {
        // A null or empty name hides the title, so no blank row takes space.
        if(data.step_name.isNullOrEmpty()) {
            titleView.visibility = View.GONE
        } else {
            titleView.visibility = View.VISIBLE
        }
        titleView.text = data.step_name
        summarizeStepAdapter.setNewData(data.stage_info_list)
        // A null isFirst_step counts as not first.
        if (data.isFirst_step == true) {
            val drawable =
                ResourceUtils.getDrawable(R.drawable.icon_white_arrow_down_16).apply {
                    // setCompoundDrawables draws at the drawable's own bounds, so they are set
                    // here to a 16dp square.
                    this.setBounds(
                        0,
                        0,
                        DensityHelper.getInstance().dp2px(16f),
                        DensityHelper.getInstance().dp2px(16f)
                    )
                }
            titleView.setCompoundDrawables(
                null,
                null,
                drawable,
                null
            )
            titleView.setOnClickListener {
                onTitleClick(data, it)
            }
        } else {
            // The same view can be bound again with another step, so the arrow and the click
            // listener are both cleared here.
            titleView.setCompoundDrawables(
                null,
                null,
                null,
                null
            )
            titleView.setOnClickListener(null)
        }
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    fun setOnStageCheckClickListener(onStepCheckClickListener: OnStageCheckClickListener){
        this.stageCheckListener = onStepCheckClickListener
    }
}
