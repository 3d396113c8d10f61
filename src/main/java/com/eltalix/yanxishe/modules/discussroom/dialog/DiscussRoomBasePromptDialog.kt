/*
 * Gives prompt dialogs an operate listener. When the host context implements
 * DiscussRoomOperateListener, onAttach takes it, replacing any listener set earlier.
 */
package com.eltalix.yanxishe.modules.discussroom.dialog

import android.content.Context
import com.eltalix.template.AbsBaseDialogFragment
import app.trtc.subcloud.DiscussRoomOperateListener

abstract class DiscussRoomBasePromptDialog : AbsBaseDialogFragment() {
    open var operateListener: DiscussRoomOperateListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DiscussRoomOperateListener) {
            operateListener = context
        }
    }
}
