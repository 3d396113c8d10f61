/*
 * Handles the IM chat-room join result. Success hides the spinner and hands control to
 * handleStateControl. Failure logs the error and blocks with a non-cancelable retry-or-exit
 * dialog. Loading states are ignored here.
 */
package com.eltalix.yanxishe.modules.livediscuss

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.connect.ResultState
import kotlinx.coroutines.flow.FlowCollector

class JoinRoomCollector(private val activity: DiscussLiveActivity) : FlowCollector<ResultState<EmptNetData>> {
    override suspend fun emit(value: ResultState<EmptNetData>) {
        when (value) {
            is ResultState.Success -> {
                activity.hideLoadingProgress()
                DiscussLiveActivity.logInfo(activity.mCourseId, "im加入成功")
                activity.handleStateControl()
            }
            is ResultState.Failure -> {
                activity.hideLoadingProgress()
                DiscussLiveActivity.logError(activity.mCourseId, "im加入失败", value.throwable?.message)

                // Back presses and outside touches cannot dismiss the dialog, so the user must
                // choose retry or exit.
                MaterialDialog.Builder(activity.mContext)
                        .title("提示")
                        .content("加入聊天室失败")
                        .negativeText("退出")
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .positiveText("再试一下")
                        .onAny { dialog, action ->
                            handleDialogAction(activity, dialog, action)
                        }.show()
            }
            else -> {}
        }
    }

    /**
     * Retry calls refreshLiveDetail rather than rejoining the room directly; any other action,
     * including neutral, finishes the activity.
     */
    private fun handleDialogAction(activity: DiscussLiveActivity, dialog: MaterialDialog, which: DialogAction) {
        if (which == DialogAction.POSITIVE) {
            activity.refreshLiveDetail()
        } else {
            activity.finish()
        }
    }
}
