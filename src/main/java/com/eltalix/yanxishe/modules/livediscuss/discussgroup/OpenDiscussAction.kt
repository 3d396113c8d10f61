/*
 * Opens group discussion with the chosen topic, group size and minutes, showing a loading state
 * around the request.
 */
package com.eltalix.yanxishe.modules.livediscuss.discussgroup

import com.eltalix.astonmartin.ToastUtils
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.livediscuss.DiscussLiveActivity
import discussion.DiscussTopic

class OpenDiscussAction(
    private val fragment: DiscussGroupStartSettingFragment,
    private val selectTopic: DiscussTopic?,
    private val groupMemberNum: Int,
    private val minutes: Int
) {
    suspend fun run() {
        fragment.showLoading()
        // selectTopic may be null and is passed to the view model as it is.
        val result = fragment
            .groupDiscussStateViewModel.openDiscuss(selectTopic, groupMemberNum, minutes)
        // On success the activity's live detail is refreshed, then the back dispatcher closes this
        // settings screen; any other result only hides loading and logs.
        if (result is ResultState.Success){
            fragment.hideLoadingProgress()
            ToastUtils.showLong("讨论开启，正将同学移入讨论间")
            (fragment.activity as? DiscussLiveActivity)?.refreshLiveDetail()
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            DiscussLiveActivity.logEvent(message = "主持人开启分组讨论成功")
        }else{
            fragment.hideLoadingProgress()
            DiscussLiveActivity.logEvent(message = "主持人开启分组讨论失败")
        }
    }

}
