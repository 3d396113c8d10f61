/*
 * Shows each online-user message's preformatted watch description in the live info text view,
 * replacing the previous text.
 */
package com.eltalix.yanxishe.modules.livediscuss

import com.eltalix.yanxishe.modules.livediscuss.message.entity.OnlineUserNumMsg
import kotlinx.coroutines.flow.FlowCollector

class OnlineUserNumCollector(private val activity: DiscussLiveActivity) : FlowCollector<OnlineUserNumMsg> {
    override suspend fun emit(value: OnlineUserNumMsg) {
        activity.viewBinding.liveViewDataInfo.text = value.onlineUserWatchDesc
    }
}
