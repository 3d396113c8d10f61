/*
 * Shows one discussion module as its title above a vertical list of step titles, with a divider
 * between rows. setData is the only entry point: it replaces the adapter's list, and the adapter
 * binds each step's title and divider.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussModule
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussStep

class DiscussRoomV2IntroduceModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var tvStepTitle: TextView
    private var rvSteps: RecyclerView

    private val mStepAdapter = object : BaseQuickAdapter<DiscussStep, BaseViewHolder>(R.layout.item_discuss_room_v2_introduce_step) {
        override fun convert(helper: BaseViewHolder, item: DiscussStep?) {
            item?.apply {
                helper.setText(R.id.tv_step_title, title)
                // Only the final row hides its divider. For example, with 3 steps, position 2
                // shows none, since the check uses the adapter's data size at bind time.
                helper.setVisible(R.id.v_divider, helper.adapterPosition != data.size - 1)
            }
        }
    }

    init {
        inflate(context, R.layout.view_discuss_room_v2_introduce_module, this)
        tvStepTitle = findViewById(R.id.tv_step_title)
        rvSteps = findViewById(R.id.rv_steps)
        rvSteps.layoutManager = LinearLayoutManager(context)
        rvSteps.adapter = mStepAdapter
    }

    /**
     * A null module is ignored, so the previous title and steps stay on screen.
     */
    fun setData(data: DiscussModule?) {
        data?.let {
            tvStepTitle.text = it.title
            mStepAdapter.setNewData(it.steps)
        }
    }
}
