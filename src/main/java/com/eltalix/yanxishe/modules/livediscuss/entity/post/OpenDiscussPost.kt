/*
 * Carries discussion settings and a target object; every field has a default, so callers can name
 * only the values they set.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.post

import com.eltalix.yanxishe.base.BasePost

data class OpenDiscussPost(
        val discuss_duration: Int = 0,
        val group_user_num: Int = 0,
        val last_discuss_is: Int = 0,
        val notice_add_is: Int = 0,
        val notice_content: String? = null,
        val obj_id: String? = null,
        val obj_type: Int = 0
) : BasePost()
