/*
 * Forwards each countdown value, in milliseconds, from a flow to the finish-tip dialog as whole
 * seconds, showing -1 as zero.
 */
package com.eltalix.yanxishe.modules.discussroomv2.dialog

import com.eltalix.debug.klog.KLog
import kotlinx.coroutines.flow.FlowCollector

internal class CountDownCollector(
    private val dialog: DiscussRoomV2FinshTipDialog
) :FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        updateCountDown(value)
    }

    /**
     * 倒计时
     */
    private fun updateCountDown(mainCountDown: Long) {
        if (mainCountDown == -1L) {
            this.dialog.showCountDown(0)
            return
        }

        KLog.debug("倒计时时间-->$mainCountDown")

        // Integer division truncates, so 5999 ms is shown as 5 seconds.
        this.dialog.showCountDown(mainCountDown/1000)
    }


}
