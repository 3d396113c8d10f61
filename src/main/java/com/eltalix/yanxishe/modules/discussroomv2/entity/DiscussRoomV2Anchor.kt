/*
 * Models one seat holder in a discussion room, adding seat, role, audio and echo state to the
 * inherited user fields. The companion either joins a list's user ids into one string or hashes a
 * per-anchor state string, so lists with equal values give equal numbers.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

/**
 * des: 主播会话对象
 */

data class DiscussRoomV2Anchor(
    var seat_no: Int = 0,
    val user_role: Int = 0,//角色
    var seat_state_code: Int = 0,
    var user_audio_status: Int = 0,//用户的声音状态  30不静音 35静音

    val seq_no: String? = null,
    val is_echoing: Int = 0, // 是否正在回声  0不是  1是
) : BaseUseInfo() {

    companion object {
        const val MUTE_CODE = 35
        const val NOT_MUTE_CODE = 30
        const val SEAT_STATE_ONLINE = 2 //在线
        const val SEAT_STATE_OFFLINE = 1 //离线
        const val SEAT_STATE_ASSIGNED_UNUSED = 10 //分配未使用


        /**
         * 将 listAnchors 拼接成字符串
         */
        fun buildUserIdsString(listAnchors: List<DiscussRoomV2Anchor>?): String {
            if (listAnchors == null || listAnchors.isEmpty()) {
                return "";
            }
            val builder = StringBuffer()
            listAnchors.forEach {
                // There is no separator, so ids "12","3" and "1","23" both give "123".
                builder.append(it.user_id);
            }
            return builder.toString()
        }

        /**
         * Shared by all computeListHash calls and emptied at the start of each one.
         */
        private var sharedBuffer = StringBuffer()
        /**
         * 计算 listHash
         */
        fun computeListHash(listAnchors: List<DiscussRoomV2Anchor>?): Long {
            if (listAnchors == null || listAnchors.isEmpty()) {
                // Null or empty input returns -1 without touching the buffer.
                return -1;
            }
            sharedBuffer.delete(0, sharedBuffer.length)
            listAnchors.forEach {
                sharedBuffer.append(it.user_id);
                sharedBuffer.append("-" + it.seat_state_code);
                sharedBuffer.append("-" + it.user_audio_status);
                // An anchor with user "7", online, muted and echoing adds "7-2-35-1".
                sharedBuffer.append(if (it.isEchoing()) "-1" else "-0");
            }
            val hashCode = sharedBuffer.toString().hashCode()
            // The Int String hash is widened to Long, so results stay in Int range.
            return hashCode.toLong()
        }
    }

    /**
     * 讨论主持人
     */
    fun isMaster(): Boolean {
        return user_role == 1
    }

    /**
     * 静音
     */
    fun isMute(): Boolean {
        return user_audio_status == MUTE_CODE
    }

    fun setMute(isMute: Boolean) {
        // False writes 30 whatever the prior status was.
        if (isMute) {
            user_audio_status = MUTE_CODE
        } else {
            user_audio_status = NOT_MUTE_CODE
        }
    }


    /**
     * 是否在回声
     */
    fun isEchoing(): Boolean {
        // Only the exact value 1 counts as echoing.
        return is_echoing == 1;
    }
}
