/*
 * Shows the activity's loading indicator while discussNextStep runs, and hides it in finally so it
 * clears even on failure or cancellation.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import com.eltalix.template.AbsBaseActivity

internal class StepLoadingAction(private val view: DiscussRoomV2GroupView) {
    suspend operator fun invoke() {
        val context = view.getContextOf() as? AbsBaseActivity
        context?.showLoading()
        try {
            val viewModel = view.getDiscussRoomViewModel()
            viewModel?.discussNextStep()
        } finally {
            (view.getContextOf() as? AbsBaseActivity)?.hideLoadingProgress()
        }
    }
}
