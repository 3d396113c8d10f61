/*
 * Posts a keyword echo for a user to mApi; the room id is read from the view model rather than
 * passed in.
 */
package com.eltalix.yanxishe.modules.discussroomv2.viewmodel

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.KeywordEchoPost

private suspend inline fun DiscussRoomV2ViewModel.keywordEchoResponse (echoKeyword: String, echoUserId: String): HttpResult<EmptNetData> =
    mApi.keywordEcho(roomId, echoKeyword, echoUserId)
