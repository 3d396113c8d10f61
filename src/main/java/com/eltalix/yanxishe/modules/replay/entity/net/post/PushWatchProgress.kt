/*
 * Post body reporting how far a course video has been watched.
 */
package com.eltalix.yanxishe.modules.replay.entity.net.post

import com.eltalix.yanxishe.base.BasePost

class PushWatchProgress (
        val client_time: Long = System.currentTimeMillis()/1000,
        val course_id: String?=null,
        val in_audio_is: Int = 0,
        val progress: Long = 0,
        val video_id: String?=null,
        val sku_mode: String?=null,
) : BasePost()
