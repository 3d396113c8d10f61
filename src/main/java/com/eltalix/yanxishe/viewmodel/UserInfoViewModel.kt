/*
 * Loads a user's detail through a UserApi resolved lazily from ServiceLocator and publishes the
 * result as a read-only StateFlow that starts at Idle. loadUserDetail launches in viewModelScope,
 * calls fetchUserDetail with error toasts on and writes the returned ResultState into the private
 * mutable flow. fetchUserDetail can also be awaited directly, and then the flow is left untouched.
 */
package com.eltalix.yanxishe.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.UserApi
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.entity.UserDetail
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator

open class UserInfoViewModel : ViewModel() {
    private val userDetailState = MutableStateFlow<ResultState<UserDetail>>(ResultState.Idle)
    val userDetailFlow: StateFlow<ResultState<UserDetail>> = userDetailState.asStateFlow()
    /**
     * Resolution happens on the first fetch, not at construction, so UserApi only has to be
     * registered by then.
     */
    private val apiLazy = lazy { ServiceLocator.instance().resolve(UserApi::class.java) }
    private val api get() = apiLazy.value

    suspend fun fetchUserDetail(userId: String?, showErrorToast: Boolean): ResultState<UserDetail> {
        return apiCall(showErrorToast = showErrorToast) {
            api.getUserDetail(userId)
        }
    }

    fun loadUserDetail(userId: String?) {
        viewModelScope.launch {
            fetchUserDetail(userId, true).also {
                userDetailState.value = it
            }
        }
    }
}
