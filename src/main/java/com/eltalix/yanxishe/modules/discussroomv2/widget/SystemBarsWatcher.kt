/*
 * Collects the system-bars status flow from the given SystemBarsViewModel into a
 * SystemBarsCollector, suspending while collection runs.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel

internal class SystemBarsWatcher(
    private val systemBarsViewModel: SystemBarsViewModel,
    private val view: DiscussRoomV2GroupView
) {
    suspend operator fun invoke() {
        val flow = systemBarsViewModel.systemBarsStatusFlow
        flow.collect(SystemBarsCollector(view))
    }
}
