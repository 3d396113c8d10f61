package com.eltalix.yanxishe.modules.livediscuss.viewmodel

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CoursewareListNetData

internal class VideoCoursewareRequest(private val model: DiscussLiveViewModel, private val courseId: String) {
    /**
     * The H5 (video) file list, the counterpart of PptCoursewareRequest.
     */
    suspend operator fun invoke(): HttpResult<CoursewareListNetData> = model.mApi.loadH5FileList(courseId)
}
