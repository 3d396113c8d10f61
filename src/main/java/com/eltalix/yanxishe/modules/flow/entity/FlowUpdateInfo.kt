package com.eltalix.yanxishe.modules.flow.entity

import java.io.Serializable

/**
 *
 * @FileName:
 *          com.eltalix.yanxishe.modules.flow.entity.FlowUpdateInfo
 */
data class FlowUpdateInfo(
        val type: Int?,
        val flow: FlowDetail?
) : Serializable
