package com.eltalix.yanxishe.modules.livediscuss.entity.post

import java.io.Serializable

/**
 * Title: StopPlayCoursewarePost
 */

data class StopPlayCoursewarePost(val course_id: String? = null) : Serializable
