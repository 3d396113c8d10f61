/*
 * Fetches the room detail for a room id and invite flag by passing both to the view model's mApi.
 */
package com.eltalix.yanxishe.modules.discussroomv2.viewmodel

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2Info

private suspend inline fun DiscussRoomV2ViewModel.detailHtResponse (roomId: String, isInvite: Int):HttpResult<DiscussRoomV2Info> =
    mApi.roomDetail(roomId, isInvite)
