package com.eltalix.yanxishe.modules.livediscuss

import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.livediscuss.entity.net.LiveDetailNetData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Non-success states are ignored, so the last good detail and video stay in place.
 */
internal class LiveDetailCollector(val fragment: VideoFragment): FlowCollector<ResultState<LiveDetailNetData>> {
    override suspend fun emit(value: ResultState<LiveDetailNetData>) {
        if (value is ResultState.Success) {
            // Must be set before loadLiveVideo, which reads the URL from liveDetail.
            fragment.liveDetail = value.data
            fragment.loadLiveVideo()
        }
    }

}
