/*
 * Carries the data a presider receives on entering a live room, with constants that give meaning
 * to preside_ready_status and an override of BaseNetData's hasMoreData.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import com.eltalix.connect.bean.BaseNetData

/**
 * 主持人进入直播间数据
 */
data class PresideLiveObjData(

    var room_id: String? = null,
    var user_role: Int = 0,
    var preside_ready_status: Int = 0,
    var courseware_auth_user_id_list: List<String>? = null,
    var whiteboard_trtc_user_id: String? = null,
    var video_play_trtc_user_id: String? = null,
    var sys_user_prxfix: String? = null,
    var upload_file_app_path: String? = null,
    var course_bg_img_url: String? = null,
    var music_sound_size: Int = 0

): BaseNetData() {
    /**
     * The not-ready code is 42, not 0, so the default preside_ready_status of 0 matches neither
     * constant.
     */
    companion object {
        //主持人准备就绪
        const val PRESIDE_READY_STATUS_READY = 1

        //主持人未准备就绪
        const val PRESIDE_READY_STATUS_NO_READY = 42

    }

    /**
     * Always reports that there is no further data to load.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
