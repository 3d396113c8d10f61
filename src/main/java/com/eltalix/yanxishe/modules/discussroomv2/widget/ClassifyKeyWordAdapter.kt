/*
 * Binds each SummarizeClassifyDoubleItemInfo row by passing the whole item to the
 * DiscussRoomV2ClassifyKeyWordDoubleItemView in the row layout, which does the drawing.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeClassifyDoubleItemInfo

class ClassifyKeyWordAdapter(layoutResId: Int) :
    BaseQuickAdapter<SummarizeClassifyDoubleItemInfo, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: SummarizeClassifyDoubleItemInfo?) {
        // A null item is skipped, so a recycled row keeps its previous data.
        item?.let {
            helper.getView<DiscussRoomV2ClassifyKeyWordDoubleItemView>(R.id.cv_classify_key_word_double_item_view).setData(it)
        }
    }

}
