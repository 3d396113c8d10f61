/*
 * Pushes each keyword-list emission from the history message view model into rvKeyWord, passing
 * along whether it must force-scroll to the end.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import com.eltalix.yanxishe.modules.discussroomv2.viewmodel.HistoryMessageV2ViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class KeyWordCollector(private val view: DiscussRoomV2GroupView) :
    FlowCollector<HistoryMessageV2ViewModel.KeyWordListData> {

    override suspend fun emit(value: HistoryMessageV2ViewModel.KeyWordListData) {
        view.getBinding().rvKeyWord.setKeyWordList(value.keyWordList, value.isForceScrollEnd)
    }

}
