/*
 * Carries an optional object id and an integer type, zero by default.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.post

import com.eltalix.yanxishe.base.BasePost

data class CloseDiscussPost(val obj_id: String? = null,
                            val obj_type: Int = 0) : BasePost()
