/*
 * Serializable value for a live course's basic data, with every field optional and defaulted. Its
 * companion object holds the live-type and live-status codes used as defaults, plus helpers that
 * test a type code.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import java.io.Serializable

data class CourseBasicObj(
        val chatroom_id: String? = null,
        val course_id: String? = null,
        var course_live_type: Int = COURSE_LIVE_TYPE_OFFICIAL,
        val state_control: Int = LIVE_STATUS_ADVANCE,
        val cover_image: String? = null,
        val cover_image_1x2: String? = null,
        val cover_image_2x1: String? = null,
        val introduce: String? = null,
        val school_time: String? = null,
        val school_time_desc: String? = null,
        val sku_mode: String? = null,
        val state_display: String? = null,
        val teacher_list: List<TeacherObj>? = null,
        val title: String? = null,
        val watch_desc: String? = null,
        val watch_limit_desc: String? = null
) : Serializable {
    companion object {
        //常量都定义在伴生对象里面!
        const val COURSE_LIVE_TYPE_OFFICIAL = 1
        const val COURSE_LIVE_TYPE_HOST = 2

        /**
         * Status codes skip values: 1 is living, 5 is ended and 7 is upcoming, and 7 is the
         * default for state_control.
         */
        const val LIVE_STATUS_LIVING = 1
        const val LIVE_STATUS_END = 5
        const val LIVE_STATUS_ADVANCE = 7

        /**
         * Exact match only, so any code other than 1, including 2 or an unknown code, gives false.
         */
        fun isOfficialType(type: Int): Boolean {

            return type == COURSE_LIVE_TYPE_OFFICIAL
        }

        fun isHostType(type: Int): Boolean {
            return type == COURSE_LIVE_TYPE_HOST
        }
    }



}
