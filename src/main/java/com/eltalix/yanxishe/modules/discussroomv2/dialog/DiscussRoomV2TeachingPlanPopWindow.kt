/*
 * Full-width, content-height popup whose only content is a teaching-plan animation view. It
 * neither takes focus nor closes on outside touches, so the dismiss passed from
 * setTeachingPlanList is the shown path that closes it.
 */
package com.eltalix.yanxishe.modules.discussroomv2.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.PopupWindow
import com.eltalix.yanxishe.modules.discussroomv2.widget.DiscussRoomV2TeachingPlanAnimView

class DiscussRoomV2TeachingPlanPopWindow(private val context: Context) : PopupWindow() {

    private val animView = DiscussRoomV2TeachingPlanAnimView(context)

    init {
        contentView = animView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = false
        isOutsideTouchable = false
    }

    fun setTeachingPlanList(list: List<String>?){
        // The view receives the list and a callback that dismisses this popup when the view
        // invokes it.
        animView.setItems(list, callback = {
            dismiss()
        })
    }
}
