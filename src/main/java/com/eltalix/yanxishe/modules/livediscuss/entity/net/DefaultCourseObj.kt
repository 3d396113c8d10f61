/*
 * Serializable holder for a single live video URL, which defaults to null.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import java.io.Serializable

data class DefaultCourseObj(
    val live_video_url: String? = null,
) : Serializable
