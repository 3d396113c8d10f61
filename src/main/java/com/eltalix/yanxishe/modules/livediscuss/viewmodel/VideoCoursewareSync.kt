/*
 * Runs a new VideoCoursewareRequest on each invocation inside apiCall with handleError set. This
 * turns the H5 file list's HttpResult into a ResultState.
 */
package com.eltalix.yanxishe.modules.livediscuss.viewmodel

import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CoursewareListNetData

internal class VideoCoursewareSync(private val model: DiscussLiveViewModel, private val courseId: String) {
    suspend operator fun invoke(): ResultState<CoursewareListNetData> = apiCall(handleError = true) { VideoCoursewareRequest(model, courseId)() }
}
