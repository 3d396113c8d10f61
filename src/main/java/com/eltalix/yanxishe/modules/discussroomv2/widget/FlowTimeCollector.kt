/*
 * Renders each emitted duration as the chronometer text: a fixed prefix followed by the duration
 * formatted by TimeFormatter.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import kotlinx.coroutines.flow.FlowCollector
import util.TimeFormatter

internal class FlowTimeCollector(private val view: DiscussRoomV2GroupView) :
    FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        updateFlowTime(value)
    }

    private fun updateFlowTime(timeSpan: Long) {
        view.getBinding().chronometerTime.text = "流淌中:" + TimeFormatter.formatDuration(timeSpan)
    }
}
