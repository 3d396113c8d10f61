/*
 * Forwards each join-room result from the IM view model to JoinRoomCollector.
 */
package com.eltalix.yanxishe.modules.livediscuss

internal suspend fun DiscussLiveActivity.bindJoinRoom() {
    imMessageViewModel.campSaveFlow.collect(JoinRoomCollector(this))
}
