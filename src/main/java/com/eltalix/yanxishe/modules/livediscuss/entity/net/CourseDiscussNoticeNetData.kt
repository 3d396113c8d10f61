/*
 * Network payload for course discussion notices, holding paired minimum, default and maximum
 * counts and times, notice names and an online-users message.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import com.eltalix.connect.bean.BaseNetData

data class CourseDiscussNoticeNetData(
        val default_num: Int = 0,
        val default_time: Int = 0,
        val max_num: Int = 0,
        val max_time: Int = 0,
        val mini_num: Int = 0,
        val mini_time: Int = 0,
        val notice_name_list: List<String>? = null,
        val online_user_info_msg: String? = null
) : BaseNetData() {
    /**
     * Returns false regardless of field values.
     */
    override fun hasMoreData(): Boolean = false

}
