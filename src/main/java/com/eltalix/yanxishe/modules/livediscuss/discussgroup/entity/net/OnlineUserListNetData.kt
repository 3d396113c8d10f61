/*
 * Wraps the online user response, an online count plus user rows, and exposes the rows through
 * getList. Those rows compare by userId alone.
 */
package com.eltalix.yanxishe.modules.livediscuss.discussgroup.entity.net

import com.eltalix.yanxishe.base.BaseListNetData
import com.eltalix.yanxishe.entity.User

data class OnlineUserListNetData(

    val online_user_num: Int = 0,
    val user_list: List<MemberItem>? = null

) : BaseListNetData<OnlineUserListNetData.MemberItem>() {

    override fun getList(): List<MemberItem>? {
        return user_list
    }

    class MemberItem : User() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Requiring the exact class means a subclass of MemberItem never equals one, which
            // keeps equals symmetric.
            if (other == null || MemberItem::class.java != other::class.java) {
                return false
            }
            val otherUser = other as User
            // Rows with the same userId are equal, and two null ids also match, where hashCode
            // gives 0 for both.
            return userId == otherUser.userId
        }

        override fun hashCode(): Int {
            return userId?.hashCode() ?: 0
        }
    }
}
