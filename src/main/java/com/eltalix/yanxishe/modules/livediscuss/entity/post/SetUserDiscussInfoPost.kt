package com.eltalix.yanxishe.modules.livediscuss.entity.post

import com.eltalix.yanxishe.base.BasePost

/**
 * Title: SetUserDiscussInfoPost
 */

data class SetUserDiscussInfoPost(val discuss_user_group_type: Int = 1,
                                  val discuss_wish_is: Int = 1,
                                  val obj_id: String? = null,
                                  val obj_type: Int = 1) : BasePost()
