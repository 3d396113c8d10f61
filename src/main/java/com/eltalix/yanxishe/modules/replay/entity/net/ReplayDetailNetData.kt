/*
 * Carries the replay detail response: course info, share info and the playback video list.
 * hasMoreData returns false for every instance, so it is a single result.
 */
package com.eltalix.yanxishe.modules.replay.entity.net

import androidx.compose.runtime.internal.StabilityInferred

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CourseBasicObj
import com.eltalix.yanxishe.modules.livediscuss.entity.net.ShareInfoObj

@StabilityInferred(parameters = 0)
data class ReplayDetailNetData(val course_basic_obj: CourseBasicObj? = null,
                               val share_info_obj: ShareInfoObj? = null,
                               val playback_obj: PlaybackObj? = null) : BaseNetData() {

    override fun hasMoreData(): Boolean {
        return false
    }
}
