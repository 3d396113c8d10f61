/*
 * Shows the activity's loading indicator while discussNextBit runs, and hides it in finally so it
 * clears even on failure or cancellation.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import com.eltalix.template.AbsBaseActivity

internal class MicLoadingAction(private val view: DiscussRoomV2GroupView) {
    suspend operator fun invoke() {
        val activity = view.getContextOf() as? AbsBaseActivity
        activity?.showLoading()
        try {
            val viewModel = view.getDiscussRoomViewModel()
            viewModel?.discussNextBit()
        } finally {
            (view.getContextOf() as? AbsBaseActivity)?.hideLoadingProgress()
        }
    }
}
