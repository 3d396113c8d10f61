package com.eltalix.yanxishe.modules.livediscuss.viewmodel

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CoursewareListNetData

internal class VideoCoursewareRequest(private val model: DiscussLiveViewModel, private val courseId: String) {
    /**
     * Same call as PptCoursewareRequest, but with 30 as the second argument.
     */
    suspend operator fun invoke(): HttpResult<CoursewareListNetData> = model.mApi.listCommunicateRooms(courseId, 30)
}
