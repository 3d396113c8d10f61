/*
 * Renders one summary step as a title, a web-loaded icon and a vertical list of its stages, with
 * each stage row bound by DiscussStepAdapter. Init looks the views up once after inflating the
 * layout. setData copies the step's name, icon URL and stage list into them.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeStepInfo

/**
 * 课堂总结覆盖里 步骤布局
 * 单列布局
 */
class DiscussSummarizeStepItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val stepIcon: WebImageView
    private val titleView: TextView
    private val stagesList: RecyclerView
    private val stepAdapter = DiscussStepAdapter(R.layout.item_discuss_step)
    private var stepInfo: SummarizeStepInfo? = null

    init {
        inflate(context, R.layout.view_discuss_summarize_step_item, this)
        stepIcon = findViewById(R.id.iv_step_icon)
        titleView = findViewById(R.id.tv_step_title)
        stagesList = findViewById(R.id.rv_steps)
        stagesList.adapter = stepAdapter
        stagesList.layoutManager = LinearLayoutManager(context)
    }

    fun setData(data: SummarizeStepInfo?) {
        // A null step returns without touching the views, so they keep whatever the previous
        // setData call put there.
        data?.let {
            this.stepInfo = it
            titleView.text = it.step_name
            stepIcon.setImageUrl(it.step_icon_img)
            stepAdapter.setNewData(it.stage_info_list)
        }
    }

}
