/*
 * Carries one subtitle response: a title, a note count held as text, untyped subtitle lists, and
 * the `Effect` spans marked on them. It never reports more data.
 */
package com.eltalix.yanxishe.modules.course.replay.entity

import com.eltalix.connect.bean.BaseNetData

data class SubTitleData(val title: String?,
                        val note_count: String?, val video_subtitles_id: Int,
                        val video_subtitles: ArrayList<Any>?,
                        val effects: ArrayList<Effect>?,
                        val course_video_subtitles_list: ArrayList<Any>?,
                        val declare: String?,
                        val had_time_axis: Int,
                        val original_type: Int) : BaseNetData() {
    override fun hasMoreData() = false
}
