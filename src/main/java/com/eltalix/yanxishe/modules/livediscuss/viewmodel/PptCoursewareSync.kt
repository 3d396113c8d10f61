/*
 * Runs a new PptCoursewareRequest on each invocation inside apiCall with handleError set. This
 * turns its raw HttpResult into a ResultState for the courseware list.
 */
package com.eltalix.yanxishe.modules.livediscuss.viewmodel

import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CoursewareListNetData

internal class PptCoursewareSync(private val model: DiscussLiveViewModel, private val courseId: String) {
    suspend operator fun invoke(): ResultState<CoursewareListNetData> = apiCall(handleError = true) { PptCoursewareRequest(model, courseId)() }
}
