/*
 * Sends the history message view model's keyword list flow into the view's keyword collector.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

internal suspend fun DiscussRoomV2GroupView.observeKeyWordList() {
    val historyMessageViewModel = getHistoryMessageViewModel() ?: return
    historyMessageViewModel.keyWordListFlow?.collect(getKeyWordCollector())
}
