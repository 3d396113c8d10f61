package com.eltalix.yanxishe.modules.livediscuss.entity.post

import java.io.Serializable

/**
 * 结束这门课的请求Bean.
 */
data class CloseCoursePost(
        /*
        * course_id 这门课的id
        * */
        val course_id: String? = null
) :Serializable
