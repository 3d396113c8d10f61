/*
 * Holds one discussion room's server-delivered data: room state, the user's role, audio and seat,
 * the members, and the current step of the flow. The derived properties turn raw integer codes
 * into flags. pastTime uses the synchronized server clock to find when the session began. The
 * seven step fields are shared state: updateStepData overwrites them from a status event, and
 * createStepData copies them into a StepData. Call updateStepData before createStepData so the
 * snapshot holds the latest step.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import app.servertime.ServerTimeSync
import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2StatusEventMessage
import com.eltalix.yanxishe.modules.discussroomv2.viewmodel.DiscussRoomV2ViewModel
import java.io.Serializable

/**
 * @note 讨论室V2数据
 */
data class DiscussRoomV2Info(
        /**
         * 是否是无讨论位模式
         */
        var is_free_mode: Int = 0,

        /**
         * 是否开启上座讨论
         */
        var is_bespeak: Int = 0,

        /**
         * 预约描述
         */
        val bespeak_desc: String? = null,

        /**
         * 结束h5页面
         */
        val end_h5_page_url: String? = null,

        /**
         * 房间状态 1:预约状态 2:讨论即将开始 3:讨论中 4:讨论结束中
         */
        var room_state: Int = 0,


        // wss & im room info

        /**
         * 下一场讨论的房间id，如果没有就不用管该字段
         */
        val next_room_id: String? = null,

        /**
         * 探索课时间
         */
        val explore_start_time: String? = null,

        /**
         * 讨论室id
         */
        val room_id: String? = null,

        /**
         * 腾讯im 群id
         */
        val im_room_id: String? = null,

        /**
         *  腾讯trtc 群id
         */
        val trtc_room_id: String? = null,

        /**
         * 房间名称
         */
        val room_name: String? = null,

        /**
         * 用户角色 1讲师 3分享人
         */
        val user_role: Int = 0,

        /**
         * 课程已进行时间  单位 : 秒
         */
        val time_past: Long = 0,
        /**
         * 用户音频状态
         */
        var user_audio_status: Int = 0,
        /**
         * 用户的音频初始状态 音频麦 or 静音麦
         */
        var user_audio_init_status: Int = 0,
        /**
         * 是否有座位 1:有 0:无
         */
        val has_seat: Int = 0,

        /**
         * 房间现在的成员
         */
        var room_user_list: List<DiscussRoomV2Anchor>? = null,
        /**
         * 本阶段id
         */
        var current_step_id: Int = 0,
        /**
         * 当前模块id
         */
        var current_module_id: Int = 0,

        /**
         * 当前模块介绍
         */
        val current_module_instruction: List<String>? = null,

        /**
         * 本阶段类型
         */
        var current_step_type: Int = 0,

        /**
         * 本阶段结束时间
         */
        var current_step_end_time: Long = 0,

        /**
         * 课程流程展示文字
         */
        var current_step_desc: String? = null,

        /**
         * 下一步按钮文字
         */
        var next_step_button_text: String? = null,

        /**
         * 本阶段持续时间 单位:秒
         */
        var current_step_duration: Long = 0,

        /**
         * 流程描述
         */
        val flow_desc: DiscussProcessData? = null,

        /**
         * 关键字
         */
        val keywords: ArrayList<KeyWordData>? = null,

        /**
         * 消息显示时间
         */
        val msg_show_time: Long = 0,

        /**
         * 分享信息
         */
        val share_info_obj: ShareInfoObj? = null,

        /**
         * 最大用户数
         */
        val max_user_num: Int = 0,

        val asr_credentials: AsrCredentials? = null

        ) : BaseNetData() {

    /**
     * Codes for room_state (1 to 4) and user_role (1 and 3). isDiscussing compares against two of
     * the state codes; any other stored value, including the default 0, matches none of them.
     */
    companion object {
        /**
         * 房间状态 1:预约状态
         */
        const val ROOM_STATE_ORDER = 1

        /**
         * 房间状态 2:讨论即将开始
         */
        const val ROOM_STATE_DISCUSS_IMMEDIATELY = 2

        /**
         * 房间状态 3:讨论中
         */
        const val ROOM_STATE_DISCUSS_ING = 3

        /**
         * 房间状态 4:讨论结束中
         */
        const val ROOM_STATE_DISCUSS_END = 4

        /**
         * 角色 1:讲师
         */
        const val USER_ROLE_MASTER = 1

        /**
         * 角色 3:分享人
         */
        const val USER_ROLE_SHARE = 3
    }

    /**
     * 由当前字段创建步骤数据
     */
    fun createStepData(): DiscussRoomV2ViewModel.StepData {
        // The arguments are positional, so their order must match the StepData constructor. This
        // gives a one-time copy of the step fields, and a later updateStepData does not change a
        // StepData that already exists.
        return DiscussRoomV2ViewModel.StepData(current_step_id, current_step_type,
                current_step_end_time, current_step_duration, current_step_desc, next_step_button_text, current_module_id)
    }

    /**
     * 是否在讨论中，包括讨论即将开始
     */
    val isDiscussing get() = room_state == ROOM_STATE_DISCUSS_ING || room_state == ROOM_STATE_DISCUSS_IMMEDIATELY

    /**
     * Compares against the literal 1, the same value as USER_ROLE_MASTER; role 3 or the default 0
     * gives false.
     */
    val isMaster get() = user_role == 1

    /**
     * True only when user_audio_status is exactly 35; every other value, including the default 0,
     * reads as not muted.
     */
    val isMute get() = user_audio_status == 35

    /**
     * Only the value 1 counts as having a seat, so the default 0 or any other code gives false.
     */
    val isSeat get() = has_seat == 1

    /**
     * 服务器时间减去已进行时间（毫秒）
     */
    fun pastTime(): Long {
        // time_past is in seconds and is multiplied by 1000 before subtracting. For example, a
        // server time of 1,000,000 with time_past 90 gives 1,000,000 − 90,000 = 910,000. The
        // result is only as accurate as the last ServerTimeSync update.
        return ServerTimeSync.getInstance().currentServerTime() - time_past * 1000
    }

    /**
     * 分享信息
     */
    data class ShareInfoObj(
            val share_h5_url: String? = null,
            val title: String? = null,
            val thumbnail: String? = null,
            val sub_title: String? = null
    ) : Serializable

    /**
     * 用状态事件消息更新当前步骤数据
     */
    fun updateStepData(message: DiscussRoomV2StatusEventMessage?) {
        // A null message leaves every field unchanged. Only the seven step fields that
        // createStepData reads are overwritten; room_state, the member list and audio status keep
        // their old values.
        message?.let {
            current_step_id = it.current_step_id
            current_step_type = it.current_step_type
            current_step_end_time = it.current_step_end_time
            current_step_desc = it.current_step_desc
            next_step_button_text = it.next_step_button_text
            current_step_duration = it.current_step_duration
            current_module_id = it.current_module_id
        }
    }

    /**
     * 没有更多数据
     */
    override fun hasMoreData(): Boolean {
        // Always returns false, whatever the fields hold.
        return false
    }
}
