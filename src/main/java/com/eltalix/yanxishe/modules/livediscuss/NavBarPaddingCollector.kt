/*
 * Keeps the note fragment's root padded at the bottom by the navigation bar spacing from each
 * emitted system bars status.
 */
package com.eltalix.yanxishe.modules.livediscuss

import com.eltalix.yanxishe.tools.system.setting.SystemBarsStatus
import kotlinx.coroutines.flow.FlowCollector

internal class NavBarPaddingCollector(val fragment: DiscussNoteFragment) :
    FlowCollector<SystemBarsStatus> {

    override suspend fun emit(value: SystemBarsStatus) {
        fragment.binding?.root?.setPadding(0, 0, 0, value.minNavigationBarsSpacing())
    }
}
