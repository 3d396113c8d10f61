package com.eltalix.yanxishe.modules.livediscuss.entity.net

import com.eltalix.yanxishe.entity.User
import java.io.Serializable

data class ConnMikeUserInfo(var user_basic_info: User?=null,
                            var current_conn_mike_is: Int = 0,
                            var current_share_is:Int =0,
                            var user_identity_type: Int = 0,
                            var user_identity_type_name: String? = null) :Serializable{

    /**
     * Only 1 counts as connected; the default 0 and any other value read as not.
     */
    // Read as a property too.
    @get:JvmName("currentConnMikeValue") val isCurrentConnMike get() = isCurrentConnMike()

    fun isCurrentConnMike(): Boolean {
        return current_conn_mike_is == 1
    }


    fun userIdentityIsGuest(): Boolean {
        return user_identity_type == 2
    }
}
