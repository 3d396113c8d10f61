/*
 * Sends text to mApi for keyword extraction in the current room; the room id comes from the view
 * model, not a parameter.
 */
package com.eltalix.yanxishe.modules.discussroomv2.viewmodel

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.ExtractKeywordPost

private suspend inline fun DiscussRoomV2ViewModel.extractKeywordResponse (extractContent:String): HttpResult<EmptNetData> =
    mApi.extractKeyword(roomId, extractContent)
