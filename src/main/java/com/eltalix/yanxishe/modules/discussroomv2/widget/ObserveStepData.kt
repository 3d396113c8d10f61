/*
 * Passes each step emitted by the room view model's flow to updateStep.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

internal suspend fun DiscussRoomV2GroupView.observeStepData() {
    val discussRoomV2ViewModel = getDiscussRoomViewModel() ?: return

    discussRoomV2ViewModel.stepFlow?.collect {
        updateStep(it)
    }
}
