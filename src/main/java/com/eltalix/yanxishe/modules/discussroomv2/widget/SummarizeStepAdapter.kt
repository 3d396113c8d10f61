/*
 * Binds each SummarizeStageInfo row by handing the whole stage to the
 * DiscussSummarizeStageKeyWordItemViewV2 in the row layout, which shows its icon and classified
 * keywords.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeStageInfo

class SummarizeStepAdapter(layoutResId: Int) :
    BaseQuickAdapter<SummarizeStageInfo, com.chad.library.adapter.base.BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: SummarizeStageInfo?) {
        // A null item is skipped, so a recycled row keeps its previous stage.
        item?.let {
            helper.getView<DiscussSummarizeStageKeyWordItemViewV2>(R.id.cv_discuss_stage_key_words_item)
                .setData(it)
        }
    }


}
