/*
 * Shows a teaching plan drop-down below the title bar whenever the history message view model
 * emits a non-empty instruction list.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import com.eltalix.yanxishe.modules.discussroomv2.dialog.DiscussRoomV2TeachingPlanPopWindow

internal suspend fun DiscussRoomV2GroupView.observeInstructions() {
    val historyMessageViewModel = getHistoryMessageViewModel() ?: return

    historyMessageViewModel.instructionFlow?.collect {
        val dataList = it?.instructionList

        // A null emission or an empty list does nothing, so whatever plan is on screen stays as it
        // is.
        if (it != null && !dataList.isNullOrEmpty()) {
            dismissTeachingPlan()
            val planPopWindow = DiscussRoomV2TeachingPlanPopWindow(getContextOf())
            planPopWindow.setTeachingPlanList(it.instructionList)
            teachingPlanPopWindow = planPopWindow
            teachingPlanPopWindow?.showAsDropDown(getBinding().layoutTitle, 0, 0)
        }
    }
}
