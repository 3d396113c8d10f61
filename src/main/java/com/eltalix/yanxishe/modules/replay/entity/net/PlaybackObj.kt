/*
 * Wraps the replay's video list; playCourseVideo returns its first video, or null when the list is
 * missing or empty.
 */
package com.eltalix.yanxishe.modules.replay.entity.net

import androidx.compose.runtime.internal.StabilityInferred

import java.io.Serializable

@StabilityInferred(parameters = 0)
data class PlaybackObj(val last_video_no: Int = 0,
                       val video_list: List<CourseVideo>? = null) : Serializable {

    fun playCourseVideo(): CourseVideo? {
        return video_list?.getOrNull(0)
    }
}
