/*
 * Wraps one suspend call that fetches LiveDetailNetData for courseId through the view model's
 * mApi. It returns the raw HttpResult unchanged.
 */
package com.eltalix.yanxishe.modules.livediscuss.viewmodel

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.livediscuss.entity.net.LiveDetailNetData

internal class LiveDetailRequest(private val model: DiscussLiveViewModel, private val courseId: String) {
    suspend operator fun invoke(): HttpResult<LiveDetailNetData> = model.mApi.loadLiveDetail(courseId)
}
