/*
 * Converts each emitted navigation bar height from pixels to dp via DensityHelper and stores it as
 * the fragment's bottom padding.
 */
package com.eltalix.yanxishe.modules.livediscuss.discussgroup

import androidx.compose.ui.unit.dp
import com.eltalix.yanxishe.tools.system.setting.SystemBarsStatus
import kotlinx.coroutines.flow.FlowCollector
import util.DensityHelper

class SystemBarsCollector(private val fragment: DiscussGroupStartSettingFragment) : FlowCollector<SystemBarsStatus> {
    override suspend fun emit(value: SystemBarsStatus) {
        fragment.bottomPadding.value =
            DensityHelper.instance.pxToDp(value.navigationBarsHeight).dp
    }
}
