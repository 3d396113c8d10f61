/*
 * Holds the logged-in user's detail in a single ViewModel kept in a companion-level
 * ViewModelStore, so every caller of getViewModel gets the same instance and observes the same
 * userDetail. loadUserDetail works on the IO dispatcher: refreshToken runs first, then
 * loadUserDetailScope fetches the detail, passes its base info to AccountManager and publishes it.
 * logout only makes the API call and leaves the cached detail alone.
 */
package com.eltalix.yanxishe.viewmodel

import app.account.impl.AccountManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import api.UserApi
import app.account.api.AccountInfo
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.debug.klog.KLogger
import com.eltalix.yanxishe.base.EmptyPost
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.entity.UserDetail
import com.eltalix.yanxishe.modules.account2.entity.post.LogoutData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.jalrenix.ServiceLocator

/**
 * 全局持有登录用户信息 方便任何地方都能At获取最新信息
 * */
class LoginUserInfoViewModel: ViewModel() {

    private val mutableUserDetail: MutableStateFlow<UserDetail?> = MutableStateFlow(null)
    /**
     * Starts as null and stays null until a fetch succeeds while a token exists.
     */
    val userDetail: StateFlow<UserDetail?> = mutableUserDetail.asStateFlow()

    private val mApi: UserApi by lazy {
        ServiceLocator.getInstance().get(UserApi::class.java)
    }

    fun loadUserDetail() {
        if (AccountManager.getInstance().token == null) {
            return
        }
        // The token refresh must finish before the fetch, so the detail request uses the refreshed
        // token.
        viewModelScope.launch(Dispatchers.IO) {
            // 先刷新token 再获取用户信息
            refreshToken()
            loadUserDetailScope().apply {
                if (this is ResultState.Failure) {
                    withContext(Dispatchers.IO) {
                        delay(2000) // error的话 先delay下再继续
                    }
                    // The retry re-checks the token on entry, so retries stop once the token is
                    // gone; while a token exists and fetches keep failing, it retries every 2
                    // seconds.
                    loadUserDetail() // 如果失败则重试获取userDetail
                }
            }
        }
    }

    suspend fun loadUserDetailScope(): ResultState<UserDetail> {
        KLogger.logDebugText("获取用户信息")
        val useDetailHt: ResultState<UserDetail> = apiCall(showErrorToast = false) { mApi.getUserDetail(null) }
        KLogger.logDebugText("获取用户信息 完成")

        // Checking the token again means a logout during the request leaves the cached detail
        // unchanged.
        if (useDetailHt is ResultState.Success && AccountManager.getInstance().token != null) {
            AccountManager.getInstance()
                .login(useDetailHt.data?.user_base_info)
            mutableUserDetail.value = useDetailHt.data
        }
        return useDetailHt
    }

    suspend fun logout(): ResultState<EmptNetData> {
        return apiCall(showErrorToast = true) { mApi.logout(LogoutData()) }
    }

    /**
     * token需要刷新时重新获取，完成后更新保存的token
     * */
    suspend fun refreshToken() {
        // With no token, or one that does not need refreshing, no network call is made.
        val token = AccountManager.getInstance().token ?: return
        if (!token.needRefresh()) {
            return
        }
        KLogger.logDebugText("需要刷新token")
        val useTokenHt: ResultState<AccountInfo> = apiCall(showErrorToast = false) { mApi.refreshToken(
            EmptyPost()
        ) }
        if (useTokenHt is ResultState.Success) {
            KLogger.logDebugText("刷新token 完成")
            AccountManager.getInstance()
                .onTokenRefresh(useTokenHt.data)
        } else {
            KLogger.logDebugText("刷新token 失败")
        }
    }

    companion object {

        /**
         * Because this owner lives in the companion object, the ViewModel is kept for as long as
         * the class stays loaded, not for the lifetime of any one screen.
         */
        private var loginUserInfoStoreOwner: ViewModelStoreOwner = object : ViewModelStoreOwner {
            val mViewModelStore: ViewModelStore by lazy { ViewModelStore() }

            override val viewModelStore: ViewModelStore
                get() = mViewModelStore
        }

        fun getStoreOwner(): ViewModelStoreOwner {
            return loginUserInfoStoreOwner
        }

        fun getViewModel(): LoginUserInfoViewModel {
            // The provider creates the instance on the first call and returns that same cached
            // instance after that.
            return ViewModelProvider(getStoreOwner()).get(LoginUserInfoViewModel::class.java)
        }

        fun reloadUserDetail() {
            getViewModel().loadUserDetail()
        }

    }
}
