/*
 * Fits the step-selection panel around the system bars: the top strip is set to the status-bar
 * height plus 57dp, and the list gets 16dp side padding and bottom padding equal to the
 * navigation-bar height.
 */
package com.eltalix.yanxishe.modules.discussroomv2

import com.eltalix.yanxishe.tools.system.setting.SystemBarsStatus
import kotlinx.coroutines.flow.FlowCollector
import util.DensityHelper

class SystemBarsCollector constructor(
    private val fragment: DiscussRoomV2SelectStepFragment
) : FlowCollector<SystemBarsStatus> {
    override suspend fun emit(value: SystemBarsStatus) {
        fragment.viewBinding?.let {
            it.vTopBg?.layoutParams?.height = value.statusBarsHeight + DensityHelper.instance.dpToPx(57)
            it.recycleView.setPadding(
                DensityHelper.instance.dpToPx(16f), 0, DensityHelper.instance.dpToPx(16f), value.navigationBarsHeight
            )
        }
    }
}
