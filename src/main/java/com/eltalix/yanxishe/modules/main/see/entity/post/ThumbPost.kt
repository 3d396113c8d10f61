/*
 * Thumb payload: object id, operation type, object type defaulting to 1.
 */
package com.eltalix.yanxishe.modules.main.see.entity.post

import com.eltalix.yanxishe.base.BasePost

data class ThumbPost(
        val obj_id: String?,
        val op_type: Int?,
        val obj_type: Int? = 1
) : BasePost() {

}
