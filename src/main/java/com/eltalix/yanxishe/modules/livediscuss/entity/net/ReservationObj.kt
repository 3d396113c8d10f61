/*
 * Describes reservation state for a live room: total reservations, whether the current user has
 * reserved, the button text and a video URL.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import java.io.Serializable

/**
 * 用户预约
 */
data class ReservationObj(

    val current_reservation_user_sum_num: Long? = 0,

    //current_user_reservation_is 0未预约 1已预约
    val current_user_reservation_is: Int? = 0,

    //预定按钮显示的文字描述
    val reservation_btn_desc: String? = null,

    val reservation_video_url: String? = null

) : Serializable {


    /**
     * True only when current_user_reservation_is equals 1, so both null and the default 0 give
     * false.
     */
    fun isCurrentUserReservation(): Boolean {

        return current_user_reservation_is == 1
    }
}
