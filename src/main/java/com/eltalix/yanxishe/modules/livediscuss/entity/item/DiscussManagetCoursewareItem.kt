/*
 * Multi-type list item wrapping one courseware entry; data stays null until a caller sets it.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CoursewareItemData

class DiscussManagetCoursewareItem : IBaseMultiItemEntity {
    var data : CoursewareItemData? = null

}
