/*
 * Network result holding the user's group type and wish switch for a live course; both fields are
 * mutable, and the result never reports more data.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import com.eltalix.connect.bean.BaseNetData

/**
 * 用户参加正在直播的课程.拿的信息
 */
data class UserDiscussInfoNetData(
        /*
      * 用户参加这个课程的类型.
      * */
        var discuss_user_group_type: Int = GROUP_TYPE_BY_RANDOM,
        /*
        * 许愿是否打开.
        * */
        var discuss_wish_is: Int = 1
) :BaseNetData() {
        override fun hasMoreData(): Boolean {
                return false
        }

        companion object {
                /**
                 * Default value of discuss_user_group_type.
                 */
                const val GROUP_TYPE_BY_RANDOM = 1
                const val GROUP_TYPE_BY_GROUP = 10001

        }
}
