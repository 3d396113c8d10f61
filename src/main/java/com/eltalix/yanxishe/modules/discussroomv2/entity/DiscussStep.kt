/*
 * Step description; title alone is mutable, and Serializable lets Java serialization carry it.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import java.io.Serializable

data class DiscussStep(
        var title: String = "",
        val step_id: Int = 0,
        val step_type: Int = 0,
        val duration: Int = 0,
        val duration_type: Int = 0,
        val duration_limit: Int = 0
) : Serializable
