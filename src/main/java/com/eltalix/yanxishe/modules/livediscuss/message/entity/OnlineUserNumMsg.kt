/*
 * Carries the online-viewer text for a live room and picks which string to show: while living,
 * hosts and guests get watch_desc and others get watch_limit_desc; otherwise the reservation
 * button text is used.
 */
package com.eltalix.yanxishe.modules.livediscuss.message.entity

import java.io.Serializable

/**
 * @ClassName OnlineUserNumMsg
 */
data class OnlineUserNumMsg(
        val reservation_btn_desc: String? = null,
        var watch_desc: String? = null,
        var watch_limit_desc: String? = null,
        var living: Boolean = false
) : Serializable {
    // 主持人和嘉宾身份都取watch_desc
    var hostOrGuestIdentity: Boolean = false

    val onlineUserWatchDesc: String? get() {
        return if (living) {
            if (hostOrGuestIdentity) watch_desc else watch_limit_desc
        } else {
            reservation_btn_desc
        }
    }

    // 恒为不相等
    override fun equals(other: Any?): Boolean = false
}
