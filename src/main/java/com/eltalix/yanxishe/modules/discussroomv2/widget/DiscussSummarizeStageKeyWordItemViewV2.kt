/*
 * Shows one summary stage as a web-loaded icon and a vertical list of classified keyword rows,
 * each drawn by ClassifyKeyWordAdapter. Init inflates the layout and wires the list once. setData
 * only swaps the icon URL and the adapter data. Before display, the stage's classify list goes
 * through SummarizeClassifyConverter, which turns it into the SummarizeClassifyDoubleItemInfo rows
 * the adapter expects.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeStageInfo
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import util.DensityHelper

import converter.SummarizeClassifyConverter

/**
 * 课堂总结覆盖里 步骤内每条阶段对应的布局
 * 两列布局
 */
class DiscussSummarizeStageKeyWordItemViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val stageIcon: WebImageView
    private val keyWordList: RecyclerView
    private val classifyAdapter = ClassifyKeyWordAdapter(R.layout.item_discuss_summarize_stage_key_word_item)

    init {
        inflate(context, R.layout.view_discuss_summarize_stage_key_word_item_item, this)
        stageIcon = findViewById(R.id.iv_step_icon)
        keyWordList = findViewById(R.id.rv_classify_key_word_list)
        keyWordList.layoutManager = LinearLayoutManager(context)
        // Rows are separated by a 1dp solid divider line.
        keyWordList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .size(DensityHelper.getInstance().dp2px(1))
                .color(Color.parseColor("#0d3847"))
                .build()
        )
        keyWordList.adapter = classifyAdapter
    }

    fun setData(data: SummarizeStageInfo) {
        stageIcon.setImageUrl(data.stage_icon_img)
        val classifyList = data.stage_classify_list
        // When the classify list is null, the converter is skipped and the adapter gets null
        // instead of converted rows.
        classifyAdapter.setNewData(classifyList?.let { SummarizeClassifyConverter.convert(it) })
    }
}
