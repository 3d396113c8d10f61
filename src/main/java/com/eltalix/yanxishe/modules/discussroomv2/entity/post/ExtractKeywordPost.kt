/*
 * Serializable holder for a nullable room id and text, both defaulting null.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity.post

import java.io.Serializable

data class ExtractKeywordPost(
            val discuss_room_id: String ?= null,
            val extract_content: String ?= null
) : Serializable
