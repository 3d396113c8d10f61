/*
 * Moves the note panel with the soft keyboard: while the keyboard shows, the panel is lifted and
 * the emoji tray shown; otherwise the panel docks at the bottom and the tray is hidden.
 */
package com.eltalix.yanxishe.modules.livediscuss

import android.view.View
import com.eltalix.yanxishe.tools.system.setting.SystemBarsStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.max

internal class SystemBarsStatusCollector(val fragment: DiscussNoteFragment) :
    FlowCollector<SystemBarsStatus> {

    override suspend fun emit(value: SystemBarsStatus) {
        if (value.isImeVisible) {
            //将笔记面板顶起
            val height = max(0, value.imeheight - value.minNavigationBarsSpacing())
            // The root is already padded by the navigation spacing, so only the rest is lifted:
            // keyboard 900 and spacing 120 give 780, and a larger spacing gives 0.
            fragment.binding?.notePanel?.liftBy(height)
            //还要把emoji面板的托盘显示出来
            fragment.binding?.layoutEmojiTray?.visibility = View.VISIBLE
        } else {
            //直接把笔记面板底部应该紧贴到屏幕底部
            fragment.binding?.notePanel?.dockToBottom()
            //并且，隐藏emoji面板
            fragment.binding?.layoutEmojiTray?.visibility = View.GONE
        }
    }

}
