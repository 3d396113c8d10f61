/*
 * Wraps a server timestamp response that never reports more data and exposes the timestamp as a
 * Long.
 */
package com.eltalix.yanxishe.application.config.bean

import com.eltalix.connect.bean.BaseNetData
import okhttp3.internal.toLongOrDefault

data class ServerTime(val server_time_stamp: String? = null) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }

    val serverTimeStamp: Long
        get() {
            // Falls back to the device clock when the string is null or not a number, e.g. "abc".
            return server_time_stamp?.toLongOrDefault(System.currentTimeMillis())
                ?: System.currentTimeMillis()
        }
}
