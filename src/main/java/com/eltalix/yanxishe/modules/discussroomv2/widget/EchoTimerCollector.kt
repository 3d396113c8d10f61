/*
 * Mirrors a nullable echo-timer flow into the view's mute state, where non-null means muted and
 * null means unmuted, and updates the mic view and root block only when that state flips.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import com.eltalix.yanxishe.modules.discussroomv2.viewmodel.DiscussRoomV2ViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class EchoTimerCollector(private val view: DiscussRoomV2GroupView) :
    FlowCollector<DiscussRoomV2ViewModel.EchoTimerData?> {
    override suspend fun emit(value: DiscussRoomV2ViewModel.EchoTimerData?) {
        val newMutedVal = value != null
        // Repeated values of the same kind are ignored, so the anchor refresh runs once per
        // change.
        if (newMutedVal != view.isMuted()) {
            view.setMuted (newMutedVal)
            if (view.isMuted()) {
                if (view.getAnchorClickable()) {
                    view.refreshAnchorState()
                }

                view.getBinding().micView.setMuted(true)
                view.getBinding().rootBlock.setMuteState(1)
            } else {
                view.getBinding().micView.setMuted(false)
                view.getBinding().rootBlock.setMuteState(0)
            }
        }
    }
}
