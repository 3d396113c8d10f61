/*
 * Serializable pair of a required course id and an applying user id; neither is nullable.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.post

import java.io.Serializable

data class PassApplyConnMikePost(val course_id: String, val apply_user_id: String) : Serializable
