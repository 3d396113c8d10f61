/*
 * Collects the room view model's anchor flow and passes each anchor list to updateAnchors.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

internal suspend fun DiscussRoomV2GroupView.observeAnchorList() {
    val discussRoomV2ViewModel = getDiscussRoomViewModel() ?: return
    discussRoomV2ViewModel.anchorListFlow?.collect {
        updateAnchors(it.anchorList)
    }
}
