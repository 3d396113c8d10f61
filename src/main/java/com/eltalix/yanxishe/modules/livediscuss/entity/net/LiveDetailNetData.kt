/*
 * Gathers a live course's detail sections and derives three things from them: whether the course
 * is live, an encrypted play URL picked by the current channel key, and a viewing text.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import app.account.impl.AccountManager
import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.tools.NativeEncryptUtils

data class LiveDetailNetData(val course_basic_obj: CourseBasicObj? = null,
                             val live_info_obj: LiveInfoObj? = null,
                             val preside_live_detail_obj: PresideLiveObjData? = null,
                             val reservation_obj: ReservationObj? = null,
                             val share_info_obj: ShareInfoObj? = null,
                             val discuss_info_obj: DiscussInfoObj? = null,
                             val default_course_obj: DefaultCourseObj? = null) : BaseNetData() {

    override fun hasMoreData() = false

    /**
     * 课程是否正在直播中
     */
    fun isLiving() = course_basic_obj?.let {
        // State 1 means live. A missing course block counts as not live.
        it.state_control == 1
    } ?: false

    /**
     * 获取直播播放地址
     */
    fun livePlayUrl(): String? {
        return live_info_obj?.live_channel_map?.let {
            // Takes the channel entry that matches the current channel key. A missing map, entry
            // or URL gives null.
            it[live_info_obj?.current_live_channel_key ?: ""]?.video_url
        }?.let {
            // Only a non-empty URL is encrypted, together with the current user id. An empty URL
            // is returned as it is.
            if (it.isNotEmpty()) NativeEncryptUtils.encryptParam(it, AccountManager.getInstance().getUserId()) else it
        }
    }

    /**
     * 观看信息
     */
    fun liveViewingInfo(): String {
        val i = course_basic_obj?.state_control
        // State 7 shows the reservation button text, and any other state shows the watch
        // description. A null result becomes an empty string.
        return when (i) {
            7 -> reservation_obj?.reservation_btn_desc
            else -> course_basic_obj?.watch_desc
        } ?: ""
    }
}
