/*
 * Consumes live-detail request states for one of two owners chosen at construction: the discussion
 * activity or the video fragment. For the activity it drives the loading spinner and passes
 * successful data to onLiveDetailLoaded. On failure it shows a non-cancelable retry-or-exit
 * dialog. For the fragment it only stores successful data and reloads the video.
 */
package com.eltalix.yanxishe.modules.livediscuss

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.eltalix.connect.exceptions.ApiException
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.livediscuss.entity.net.LiveDetailNetData
import kotlinx.coroutines.flow.FlowCollector
import util.NetworkUtils

/**
 * Kept private so that the public and internal constructors each set exactly one of page and
 * fragment.
 */
class LiveDetailCollector private constructor(private val page: DiscussLiveActivity?, private val fragment: VideoFragment?) : FlowCollector<ResultState<LiveDetailNetData>> {
    constructor(activity: DiscussLiveActivity) : this(activity, null)

    /**
     * The video page's collector: non-success states are ignored, so the last good detail and
     * video stay in place.
     */
    internal constructor(fragment: VideoFragment) : this(null, fragment)

    override suspend fun emit(value: ResultState<LiveDetailNetData>) {
        if (fragment != null) {
            if (value is ResultState.Success) {
                fragment.liveDetail = value.data
                fragment.loadLiveVideo()
            }
            return
        }
        // Through the public and internal constructors page is never null when fragment is null,
        // but this returns quietly instead of throwing.
        val activity = page ?: return
        when (value) {
            is ResultState.Loading -> {
                activity.showLoading()
            }
            is ResultState.Success -> {
                activity.hideLoadingProgress()
                activity.onLiveDetailLoaded(value.data)
            }
            is ResultState.Failure -> {
                activity.hideLoadingProgress()

                // An ApiException's own message wins, falling back to a generic text if that
                // message is null; other errors get a busy-server or generic text depending on
                // NetworkUtils.isServerBusy().
                val content = if (value.throwable is ApiException) {
                    (value.throwable as ApiException).message ?: "网络服务异常"
                } else if (NetworkUtils.isServerBusy()) {
                    "服务器开小差了"
                } else {
                    "网络服务异常"
                }

                MaterialDialog.Builder(activity.mContext)
                        .title("提示")
                        .content(content)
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
     * Retry re-requests the detail; any other choice finishes the activity.
     */
    private fun handleDialogAction(activity: DiscussLiveActivity, dialog: MaterialDialog, which: DialogAction) {
        if (which == DialogAction.POSITIVE) {
            activity.refreshLiveDetail()
        } else {
            activity.finish()
        }
    }
}
