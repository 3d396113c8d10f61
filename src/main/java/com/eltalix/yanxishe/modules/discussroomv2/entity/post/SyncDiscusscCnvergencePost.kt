/*
 * Request body carrying a convergence text, its numeric id (defaulting to 0) and the room id.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity.post

import com.eltalix.yanxishe.base.BasePost

class SyncDiscusscCnvergencePost(
        val convergence: String? = null,
        val convergence_id: Int? = 0,
        val discuss_room_id: String? = null
) : BasePost()
