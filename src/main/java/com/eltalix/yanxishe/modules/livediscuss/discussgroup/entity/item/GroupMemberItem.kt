/*
 * Makes a User a multi-type list row that always reports type 2, distinct from GroupItem's 1.
 */
package com.eltalix.yanxishe.modules.livediscuss.discussgroup.entity.item

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.eltalix.yanxishe.entity.User

class GroupMemberItem : User(), MultiItemEntity {
    override fun getItemType(): Int {
        return 2
    }
}
