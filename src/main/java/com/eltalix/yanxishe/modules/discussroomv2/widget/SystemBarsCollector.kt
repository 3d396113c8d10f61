/*
 * Adapts the layout to each system-bars status: it pads the root for the top gap and the
 * navigation bar. While the keyboard shows, it lifts the edit panel, sizes the root block to the
 * covered area and shows the input mask, and it undoes all three otherwise.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.graphics.Color
import android.view.View
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.tools.system.setting.SystemBarsStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.max
import util.DensityHelper
import viewutil.ViewSpacing

internal class SystemBarsCollector(private val view: DiscussRoomV2GroupView) :
    FlowCollector<SystemBarsStatus> {
    override suspend fun emit(value: SystemBarsStatus) {
        // The fixed 44 is converted to pixels by DensityHelper.
        val dialogShowHeight = DensityHelper.getInstance().getPx(44)
        ViewSpacing.setSpacing(
            view.getBinding().root,
            0, dialogShowHeight,
            0, value.minNavigationBarsSpacing()
        )

        // keyboard is shown
        if (value.isImeVisible) {
            view.getBinding().editPanel.setBackgroundResource(R.mipmap.discuss_room_v2_edit_draft_bg)

            // The panel is lifted by two thirds of the input height, so a 90 px input gives a 60
            // px lift.
            val currentEditBottomTranslation = (view.getBinding().messageInput.height * 2) / 3f
            view.getBinding().editPanel.translationY = -currentEditBottomTranslation
            // The block height is the keyboard height minus the keyboard bar, the lift and the nav
            // spacing, floored at 0, so 800-100-60-40 gives 600.
            val magnitude = max(
                0,
                (value.imeheight - view.getBinding().keyboardBar.height - currentEditBottomTranslation - value.minNavigationBarsSpacing()).toInt()
            )
            view.getBinding().rootBlock.updateBlockHeight(magnitude)
            view.getBinding().inputMask.visibility = View.VISIBLE
        } else {
            view.getBinding().editPanel.setBackgroundColor(Color.TRANSPARENT)
            view.getBinding().editPanel.translationY = 0f
            view.getBinding().rootBlock.resetBlockHeight()
            view.getBinding().inputMask.visibility = View.GONE
        }
    }

}
