package com.eltalix.yanxishe.modules.livediscuss.entity.post

import java.io.Serializable

/**
 * @desc: 播放课件用实体
 */
data class PlayCoursewarePost(val course_id: String? = null,
                              val courseware_id: String? = null,
                              val courseware_type: Int? = 0,
                              val force_is: Int) : Serializable
