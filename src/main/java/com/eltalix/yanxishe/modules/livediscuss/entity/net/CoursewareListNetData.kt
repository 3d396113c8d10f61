/*
 * Wraps a response's courseware list, which may be null, and always reports no further data.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import com.eltalix.connect.bean.BaseNetData

data class CoursewareListNetData(
    var courseware_list: List<CoursewareItemData>? = null,
): BaseNetData() {
    override fun hasMoreData() = false
}
