/*
 * Data classes model a home study response: a list of cards, each with a type, a title and
 * optional lists of offline camps, online courses, playback courses or discussion rooms, plus an
 * entrance for creating a discussion room. Integer status fields are read through companion
 * constants and Boolean getters. HomeStudyNetData and DiscussFilterList answer hasMoreData from
 * BaseNetData, while ExploreFlow hands its rooms to BaseListNetData through getList.
 */
package com.eltalix.yanxishe.modules.main.colearning.entity

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.base.BaseListNetData
import com.eltalix.yanxishe.entity.User
import java.io.Serializable

data class HomeStudyNetData(val study_home_card_list: List<StudyHomeCard>? = null,
                            val discuss_room_create_entrance: DiscussRoomCreateEntrance? = null) : BaseNetData() {
    /**
     * Returns true unconditionally, even when study_home_card_list is null or empty.
     */
    override fun hasMoreData(): Boolean = true

    /**
     * playblack_list reuses OnlineStudy, and discuss_room_list reuses ExploreFlowItem, the same
     * item type that ExploreFlow pages through.
     */
    data class StudyHomeCard(val card_id: Int = 0,
                             val card_type: Int = 0,
                             val card_title: String? = null,
                             val see_more_desc: String? = null,
                             val smd_page_url: String? = null,
                             val group_card_content: GroupCardContent? = null,
                             val offline_study_list: List<OfflineStudy>? = null,
                             val online_study_list: List<OnlineStudy>? = null,
                             val playblack_list: List<OnlineStudy>? = null,
                             val discuss_room_list: List<ExploreFlowItem>? = null) : Serializable

    /**
     * is_bespeak is a var, so a held instance can be changed in place and isBespeak follows the
     * new value.
     */
    data class OnlineStudy(val cover_img: String? = null,
                           val course_id: String? = null,
                           val multi_titles: List<String>? = null,
                           val start_time_str: String? = null,
                           val course_status: Int = 0,//1:未开始 2：进行中 3：已结束 4:回放
                           var is_bespeak: Int = 0,
                           val page_url: String? = null,
                           val teacher_name: String? = null,
                           val teacher_title: String? = null,
                           val card_title: String? = null,
                           val watch_reservation_desc: String? = null) : Serializable {
        /**
         * Only exactly 1 counts as reserved; 0, 2 or any other value gives false.
         */
        val isBespeak: Boolean
            get() = is_bespeak == 1

        companion object {

            /**
             * These match the codes noted on course_status and are declared out of numeric order,
             * e.g. a course_status of 4 equals COURSE_STATUS_REPLAY.
             */
            const val COURSE_STATUS_REPLAY = 4
            const val COURSE_STATUS_LIVING = 2
            const val COURSE_STATUS_NO_START = 1
            const val COURSE_STATUS_END = 3
        }
    }

    /**
     * The start time comes both as a nullable Int, camp_start_time, and as a ready-made string,
     * camp_start_time_str.
     */
    data class OfflineStudy(val camp_cover_img: String? = null,
                            val camp_enroll_status: Int = 0,//2:已报名
                            val camp_id: String? = null,
                            val camp_intro: String? = null,
                            val camp_name: String? = null,
                            val camp_start_time: Int? = null,
                            val camp_start_time_str: String? = null,
                            val page_url: String? = null,
                            val camp_address: String? = null,
                            val card_title: String? = null,
                            val camp_status: Int = 0,//1：未开始 2: 进行中 3:已结束 4:已下课
                            val enroll_num_desc: String? = null) : Serializable {

        /**
         * True only when camp_enroll_status is 2; a value of 0 or 1 gives false.
         */
        val isCampEnroll: Boolean
            get() = camp_enroll_status == 2

        companion object {

            /**
             * Code 4 (class dismissed) is kept apart from 3 (ended), so a check for finished camps
             * has to test both values.
             */
            const val CAMP_STATUS_OFFLINE = 4
            const val CAMP_STATUS_END = 3
            const val CAMP_STATUS_DOING = 2
            const val CAMP_STATUS_NO_START = 1
        }

    }

    /**
     * getList returns discuss_room_list as it is, so it is null when the field is absent.
     */
    data class ExploreFlow(val discuss_room_list: List<ExploreFlowItem>? = null) : BaseListNetData<ExploreFlowItem>() {
        override fun getList(): List<ExploreFlowItem>? = discuss_room_list
    }

    data class DiscussFilterList(val filter_list: List<DiscussFilter>? = null) : BaseNetData() {
        /**
         * Always false, so a filter list is treated as one complete page.
         */
        override fun hasMoreData(): Boolean = false
    }

    data class DiscussFilter(val filter: Int = 0,
                             val name: String? = null) : Serializable

    /**
     * state uses five codes, unlike the four on course_status: 2 means about to start and 3 means
     * in progress. A live room is therefore 3 here but 2 in OnlineStudy.
     */
    data class ExploreFlowItem(val room_id: String? = null,
                               val name: String? = null,
                               val background_img: String? = null,
                               val time_desc: String? = null,
                               val page_url: String? = null,
                               val head_imgs: List<String>? = null,
                               val head_desc: String? = null,
                               val state: Int = 0,// 1:未开始 2:即将开始 3:进行中 4:已结束 5:课程回放
                               var is_bespeak: Int = 0,
                               val watch_num_desc: String? = null) : Serializable {

        val isBespeak: Boolean
            get() = is_bespeak == 1

        companion object {

            const val EXPLORE_STATUS_NO_START: Int = 1
            const val EXPLORE_STATUS_WILL_START: Int = 2
            const val EXPLORE_STATUS_DOING: Int = 3
            const val EXPLORE_STATUS_END: Int = 4
            const val EXPLORE_STATUS_REPLAY: Int = 5
        }
    }

    data class GroupCardContent(val group_id: String? = null,
                                val group_name: String? = null,
                                val group_num: String? = null,
                                val group_user_list: List<GroupMember>? = null,
                                val page_url: String? = null) : Serializable

    /**
     * Adds no members of its own to User.
     */
    class GroupMember : User()

    /**
     * Unlike the other classes here, both fields lack defaults and must be passed when an instance
     * is constructed.
     */
    data class DiscussRoomCreateEntrance(val icon_url: String?,
                                         val page_url: String?) : Serializable
}
