/*
 * Collects the view model's flow-timing values into a FlowTimeCollector, or returns at once
 * without a view model.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

internal class FlowTimeWatcher(private val view: DiscussRoomV2GroupView) {
    suspend operator fun invoke() {
        val flow = view.getDiscussRoomViewModel()?.flowTimingFlow ?: return
        flow.collect(FlowTimeCollector(view))
    }

}
