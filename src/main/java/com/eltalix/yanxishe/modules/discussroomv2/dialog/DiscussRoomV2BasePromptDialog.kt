/*
 * Gives room dialogs a RoomOperateListener that subclasses use to report room actions.
 */
package com.eltalix.yanxishe.modules.discussroomv2.dialog

import android.content.Context
import com.eltalix.template.AbsBaseDialogFragment
import v4.RoomOperateListener

abstract class DiscussRoomV2BasePromptDialog : AbsBaseDialogFragment() {

    open var roomOperateListener: RoomOperateListener? = null

    /**
     * If the host context implements RoomOperateListener, it replaces any listener a launcher set
     * earlier; otherwise the earlier value stays.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RoomOperateListener) {
            this.roomOperateListener = context
        }
    }
}
