/*
 * Serializable request body that names a course and an audio/video setting code, whose type
 * defaults to 0.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.post

import java.io.Serializable

/**
 * Title: SetUserAudiovideoPost
 */

data class SetUserAudiovideoPost(
        val course_id: String? = null,
        val audiovideo_set_type: Int = 0) : Serializable {
    /**
     * Code values for audiovideo_set_type; the default of 0 matches none of them.
     */
    companion object {
        const val TYPE_CLOSE_AUDIO = 1
        const val TYPE_CLOSE_VIDEO = 2
        const val TYPE_OPEN_AUDIO = 4
        const val TYPE_OPEN_VIDEO = 5
    }
}
