/*
 * Holds an optional lianMaiItem and coursewareItem and hands one back for each view type through
 * getData.
 */
package com.eltalix.yanxishe.modules.livediscuss.model

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel
import com.eltalix.yanxishe.modules.livediscuss.entity.item.DiscussManagetCoursewareItem
import com.eltalix.yanxishe.modules.livediscuss.entity.item.DiscussManagetLianMaiItem

class DiscussManagerModel : AbsBaseMultiItemModel() {
    var coursewareItem: DiscussManagetCoursewareItem? = null
    var lianMaiItem: DiscussManagetLianMaiItem? = null

    /**
     * 获取数据
     */
    override fun getData(viewType: Int): IBaseMultiItemEntity? {
        // An unmatched view type returns null, as does a matching type whose item field has not
        // been set yet.
        return when (viewType) {
            TYPE_LIAN_MAI -> lianMaiItem
            TYPE_COURSE_WARE -> coursewareItem
            else -> null
        }
    }

    companion object{
        /**
         * getData matches on these two constants, so they must stay distinct.
         */
        const val TYPE_LIAN_MAI = 10

        const val TYPE_COURSE_WARE = 20
    }
}
