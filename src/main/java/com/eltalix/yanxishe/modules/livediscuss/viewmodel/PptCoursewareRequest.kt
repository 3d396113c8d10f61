package com.eltalix.yanxishe.modules.livediscuss.viewmodel

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CoursewareListNetData

internal class PptCoursewareRequest(private val model: DiscussLiveViewModel, private val courseId: String) {
    /**
     * The PPT courseware list; VideoCoursewareRequest asks for the H5 (video) file list.
     */
    suspend operator fun invoke(): HttpResult<CoursewareListNetData> = model.mApi.loadCoursewareList(courseId)
}
