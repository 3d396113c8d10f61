/*
 * Reacts to the current-group-discussion request by showing a spinner while loading and hiding it
 * on success or failure. On success it decides whether to join a group room. Joining goes through
 * activity.onJoinGroupDiscussRoom, either at once or after the user picks a room in
 * ConfirmJoinGroupDiscussDialog.
 */
package com.eltalix.yanxishe.modules.livediscuss

import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.livediscuss.dialog.ConfirmJoinGroupDiscussDialog
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CurrentGroupDiscussNetData
import kotlinx.coroutines.flow.FlowCollector

class GroupDiscussCollector(private val activity: DiscussLiveActivity) : FlowCollector<ResultState<CurrentGroupDiscussNetData>> {
    override suspend fun emit(value: ResultState<CurrentGroupDiscussNetData>) {
        when (value) {
            is ResultState.Loading -> {
                activity.showLoading()
            }
            is ResultState.Success -> {
                activity.hideLoadingProgress()
                DiscussLiveActivity.logInfo(activity.mCourseId, "分组信息请求成功")

                // Joins only when discuss_wish_is is 1 or the ignore flag is true; null data fails
                // both tests, so nothing is joined.
                if (value.data?.discuss_wish_is == 1 || value.data?.ignoreDiscussWishIs == true) {
                    if (value.data?.showConfirmDialog == true) {
                        DiscussLiveActivity.logInfo(activity.mCourseId, "显示分组选择弹窗")
                        ConfirmJoinGroupDiscussDialog.show(activity.supportFragmentManager, value.data) {
                            activity.onJoinGroupDiscussRoom(it, value.data?.discuss_id)
                        }
                    } else {
                        // A missing room_id is passed on as "-1" rather than skipping the join.
                        val roomId = value.data?.room_id ?: "-1"
                        activity.onJoinGroupDiscussRoom(
                            roomId,
                                value.data?.discuss_id
                        )
                    }
                }
            }
            is ResultState.Failure -> {
                DiscussLiveActivity.logInfo(activity.mCourseId, "分组信息请求失败")
                activity.hideLoadingProgress()
            }
            else -> {}
        }
    }
}
