/*
 * Carries a role change: one identity type code applied to a list of user ids, defaulting to 0 and
 * null.
 */
package com.eltalix.yanxishe.modules.livediscuss.message.entity

import java.io.Serializable

/**
 * @ClassName RoleChangeMsg
 */
class RoleChangeMsg(
        var role_change: RoleChange? = null
) : Serializable {

    class RoleChange : Serializable {
        var user_identity_type: Int = 0
        var identity_user_id_list: List<String>? = null
    }
}
