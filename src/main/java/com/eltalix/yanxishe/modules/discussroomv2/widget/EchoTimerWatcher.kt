/*
 * Collects the view model's echo-timer flow into an EchoTimerCollector, or returns at once without
 * a view model.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

internal class EchoTimerWatcher(private val view: DiscussRoomV2GroupView) {
    suspend operator fun invoke() {
        val timerFlow = view.getDiscussRoomViewModel()?.echoTimerFlow ?: return
        timerFlow.collect(EchoTimerCollector(view))
    }

}
