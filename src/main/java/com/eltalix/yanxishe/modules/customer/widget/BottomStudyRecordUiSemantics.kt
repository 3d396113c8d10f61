/*
 * Registers the given Measurer as the design-info provider on a semantics node. As a Function1
 * over SemanticsPropertyReceiver, it can be passed directly as a semantics block.
 */
package com.eltalix.yanxishe.modules.customer.widget

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class BottomStudyRecordUiSemantics(
    private val measurer: androidx.constraintlayout.compose.Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setDesignInfoProvider(measurer)
    }
}
