package com.eltalix.yanxishe.modules.livediscuss.entity.post

import java.io.Serializable

/**
 * @desc: 进入im
 */
data class JoinImPost(val chatroom_id: String?,
                      val course_id: String? = null) : Serializable
