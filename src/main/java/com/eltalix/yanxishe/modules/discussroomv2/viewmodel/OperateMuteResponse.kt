/*
 * Passes a mute request object straight to mApi's operateMute and returns its HttpResult with an
 * empty payload type.
 */
package com.eltalix.yanxishe.modules.discussroomv2.viewmodel

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.discussroom.entity.post.MuteReqeust

private suspend inline fun DiscussRoomV2ViewModel.operateMuteResponse(muteReqeust: MuteReqeust): HttpResult<EmptNetData> =
    mApi.operateMute(muteReqeust)
