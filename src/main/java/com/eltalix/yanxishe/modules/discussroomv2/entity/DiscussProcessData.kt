/*
 * Serializable description of a whole discussion process, holding its display name, model icon and
 * remark data, and the DiscussModule list that makes up its flow; only discuss_name can change.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import java.io.Serializable

data class DiscussProcessData(
    /**
     * 讨论名称
     */
    var discuss_name: String? = null,
    val model_name: String? = null,
    /**
     * icon
     */
    val model_icon: String? = null,
    /**
     * icon height
     */
    val model_icon_height: Int = 0,

    /**
     * 备注
     */
    val remark: String? = null,
    /**
     * icon
     */
    val remark_icon: String? = null,

    val flow_modules: List<DiscussModule>? = null

) : Serializable
