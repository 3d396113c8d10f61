/*
 * Binds each SummarizeStageInfo row: the stage name goes into the title text, and the stage's
 * collected keyword list goes to the nested SummarizeKeyWordListView.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeStageInfo

class DiscussStepAdapter(layoutResId: Int) :
    BaseQuickAdapter<SummarizeStageInfo, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: SummarizeStageInfo?) {
        // A null item is skipped, so a recycled row keeps its previous title and keywords.
        item?.let {
            helper.setText(R.id.tv_stage_title, it.stage_name)
            helper.getView<SummarizeKeyWordListView>(R.id.cv_key_word_list)
                .setData(it.collect_keyword_list)
        }
    }
}
