/*
 * Updates a step countdown's remaining time before emitting it on the step countdown flow.
 */
package com.eltalix.yanxishe.modules.discussroomv2.viewmodel

private suspend inline fun DiscussRoomV2ViewModel.emitStepCountDown(stepCountDownTimerData: DiscussRoomV2ViewModel.StepCountDown){
    stepCountDownTimerData.updateLeftTime()
    _stepCountDownFlow.emit(stepCountDownTimerData)
}
