/*
 * One serializable flow step; fields default to zero or null, and only duration is mutable.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import java.io.Serializable

data class FlowModuleStep(
    var duration: Int = 0,
    val duration_limit: Int = 0,
    val duration_type: Int = 0,
    val step_id: Int = 0,
    val step_type: Int = 0,
    val title: String? = null
) : Serializable
