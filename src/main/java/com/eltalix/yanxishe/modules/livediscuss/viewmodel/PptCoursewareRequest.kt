package com.eltalix.yanxishe.modules.livediscuss.viewmodel

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CoursewareListNetData

internal class PptCoursewareRequest(private val model: DiscussLiveViewModel, private val courseId: String) {
    /**
     * Differs from VideoCoursewareRequest only in the second argument, 1 here.
     */
    suspend operator fun invoke(): HttpResult<CoursewareListNetData> = model.mApi.listCommunicateRooms(courseId, 1)
}
