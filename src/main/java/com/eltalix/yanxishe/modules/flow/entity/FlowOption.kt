package com.eltalix.yanxishe.modules.flow.entity

import com.eltalix.yanxishe.base.BasePost

/**
 *
 * @FileName:
 *          com.eltalix.yanxishe.modules.flow.entity.FlowOption
 */
data class FlowOption(
        var flow_id: String?,
        var obj_type: Int? = null,
        var op_type: Int? = null,

) : BasePost()
