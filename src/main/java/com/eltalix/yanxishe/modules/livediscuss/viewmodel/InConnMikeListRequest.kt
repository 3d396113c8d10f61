/*
 * Wraps one suspend call that loads InConnMikeListNetData for courseId through the view model's
 * mApi. It returns the raw HttpResult for the caller to handle.
 */
package com.eltalix.yanxishe.modules.livediscuss.viewmodel

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.livediscuss.entity.net.InConnMikeListNetData

internal class InConnMikeListRequest(private val model: DiscussLiveViewModel, private val courseId: String) {
    suspend operator fun invoke(): HttpResult<InConnMikeListNetData> = model.mApi.loadInConnMikeList(courseId)
}
