/*
 * Assigns each animation entity a flow emits, including null, to the echoData of the view's oval
 * anchor.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import com.eltalix.yanxishe.modules.discussroomv2.entity.EchoAnimData
import kotlinx.coroutines.flow.FlowCollector

/**
 * @Description: 用于收集动画实体
 */
internal class EchoAnimCollector(private val view: DiscussRoomV2GroupView) : FlowCollector<EchoAnimData?> {

    override suspend fun emit(value: EchoAnimData?) {
        view.getBinding().ovalAnchor.echoData = value
    }
}
