/*
 * Each emitted login-user status is first stored on the activity, then forwarded to the
 * group-state view model's updateLoginUserDiscussLiveStatus.
 */
package com.eltalix.yanxishe.modules.livediscuss

import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LoginUserDiscussLiveStatus
import kotlinx.coroutines.flow.FlowCollector

class LoginUserStatusCollector(private val activity: DiscussLiveActivity) : FlowCollector<LoginUserDiscussLiveStatus> {
    override suspend fun emit(value: LoginUserDiscussLiveStatus) {
        activity.loginUserStatus = value
        activity.groupStateViewModel.updateLoginUserDiscussLiveStatus(value)
    }
}
