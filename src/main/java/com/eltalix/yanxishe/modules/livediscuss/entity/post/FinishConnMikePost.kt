/*
 * Serializable value pairing a required course id with an optional user-id string.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.post

import java.io.Serializable

data class FinishConnMikePost(val course_id: String, val user_id_strs: String? = null) : Serializable
