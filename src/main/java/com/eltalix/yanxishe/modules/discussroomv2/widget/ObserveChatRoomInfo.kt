/*
 * Applies chat room info from the history message view model's flow to the view, ignoring
 * non-success results.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import com.eltalix.yanxishe.connect.ResultState

internal suspend fun DiscussRoomV2GroupView.observeChatRoomInfo() {
    val historyMessageViewModel = getHistoryMessageViewModel() ?: return
    historyMessageViewModel.chatRoomInfoFlow?.collect {
        if (it is ResultState.Success) {
            setChatRoomInfo(it.data)
        }
    }
}
