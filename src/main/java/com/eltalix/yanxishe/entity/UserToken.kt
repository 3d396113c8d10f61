/*
 * Holds an access token with its expiry and refresh time, and serves it as a Session and
 * AccountInfo. The companion caches one instance: get() loads it from LoginStateModel on first
 * use. logout() and update() change the stored state and clear the cache, so the next get()
 * reloads from storage.
 */
package com.eltalix.yanxishe.entity

import com.eltalix.college.user.Session
import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.database.model.LoginStateModel
import app.account.api.AccountInfo
import app.account.impl.AccountManager

data class UserToken(
        val accessExpire: Int,//accessToken过期时间
        val accessToken: String,  //接口需要的令牌
        val refreshAfter: Int//accessToken刷新时间（时间戳），秒
) : BaseNetData(), AccountInfo {

    /**
     * 是否需要刷新accessToken
     */
    fun needRefresh(): Boolean {
        // Converts milliseconds to seconds to match refreshAfter; with refreshAfter 1000, refresh
        // is due once the clock reads 1001 s.
        return System.currentTimeMillis() / 1000 > refreshAfter
    }

    override fun getSession(): Session {
        return Session().apply {
            setToken(accessToken)
            authorizationToken = accessToken
        }
    }

    override fun hasMoreData(): Boolean {
        return false
    }

    override fun getUserId(): String? = AccountManager.getInstance().getUserId()

    override fun buildStatistics(): HashMap<String, Any> = HashMap<String, Any>()

    companion object {
        private var instance: UserToken? = null

        @Synchronized
        fun get(): UserToken? {
            if (instance == null) {
                synchronized(javaClass) {
                    if (instance == null) {
                        // If nothing is stored this stays null, so later get() calls retry the
                        // load.
                        instance = LoginStateModel.getLocalToken()
                    }
                }
            }
            return instance
        }

        /**
         * 退出登录，删除本地保存的登录状态
         */
        fun logout() {
            synchronized(javaClass) {
                LoginStateModel.deleteLoginStateModel()
                instance = null
            }
        }

        fun update(accountInfo: AccountInfo?) {
            synchronized(javaClass) {
                LoginStateModel.updateLocalToken(accountInfo)
                instance = null
            }
        }

    }

}
