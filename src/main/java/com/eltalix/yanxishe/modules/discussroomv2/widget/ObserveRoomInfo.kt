/*
 * Binds room info from the room view model's flow to the view and skips any result that is not a
 * success.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import com.eltalix.yanxishe.connect.ResultState

internal suspend fun DiscussRoomV2GroupView.observeRoomInfo() {
    val discussRoomV2ViewModel = getDiscussRoomViewModel() ?: return
    discussRoomV2ViewModel.roomInfoFlow?.collect {
        if (it is ResultState.Success) {
            bindRoomInfoIfNotNull(it.data)
        }
    }
}
