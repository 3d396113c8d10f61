/*
 * Maps each courseware-list result state onto the video courseware fragment. A loading state shows
 * the loading indicator, and any other state hides it and enables the adapter's empty view.
 */
package com.eltalix.yanxishe.modules.livediscuss

import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CoursewareListNetData
import kotlinx.coroutines.flow.FlowCollector

internal class VideoCoursewareCollector(val fragment: TrtcDiscussManagerCoursewareVideoFragment) : FlowCollector<ResultState<CoursewareListNetData>> {
    override suspend fun emit(value: ResultState<CoursewareListNetData>) {
        if (value is ResultState.Loading) {
            fragment.showLoading()
        } else {
            fragment.hideLoadingProgress()
            fragment.mDiscussManagerAdapter.isUseEmpty(true)
            // Only a success hands its data to dealData, so other states leave the list unchanged
            // with the empty view allowed.
            if (value is ResultState.Success) {
                fragment.dealData(value.data)
            }
        }
    }
}
