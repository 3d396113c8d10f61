/*
 * Refreshes an echo timer's elapsed time, then emits that same object on the echo timer flow.
 */
package com.eltalix.yanxishe.modules.discussroomv2.viewmodel

import android.os.SystemClock
import com.eltalix.yanxishe.modules.discussroomv2.viewmodel.DiscussRoomV2ViewModel.EchoTimerData

private suspend inline fun DiscussRoomV2ViewModel.emitEchoCountDown(echoCountDown: EchoTimerData){
    // Timing is set before emitting, for example elapsedRealtime 5000 minus starttime 2000 gives
    // 3000.
    echoCountDown.timing = SystemClock.elapsedRealtime() - echoCountDown.starttime
    _echoTimerFlow.emit(echoCountDown)
}
