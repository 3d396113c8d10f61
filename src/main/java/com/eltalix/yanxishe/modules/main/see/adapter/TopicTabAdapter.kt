/*
 * Binds each topic tab bean into an item_topic_tab row by passing the whole bean to the row's
 * HDTopicTypeView through setData; a null item leaves the row unchanged.
 */
package com.eltalix.yanxishe.modules.main.see.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.main.see.entity.HDTopicTabNetData
import com.eltalix.yanxishe.modules.main.see.view.HDTopicTypeView

class TopicTabAdapter : BaseQuickAdapter<HDTopicTabNetData.TopicTabBean, BaseViewHolder>(R.layout.item_topic_tab) {

    override fun convert(helper: BaseViewHolder, item: HDTopicTabNetData.TopicTabBean?) {
        item?.apply {
            helper.getView<HDTopicTypeView>(R.id.cv_topic_type).setData(this)
        }
    }

}
