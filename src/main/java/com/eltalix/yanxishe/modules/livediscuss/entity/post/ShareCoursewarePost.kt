package com.eltalix.yanxishe.modules.livediscuss.entity.post

import java.io.Serializable

/**
 * Title: ShareCoursewarePost
 */

data class ShareCoursewarePost(
        val course_id: String? = null,
        val courseware_id: String? = null,
        val courseware_type: Int) : Serializable {
}
