/*
 * Serializable video entry whose playUrl passes a non-empty url through
 * NativeEncryptUtils.encryptParam along with the current user id.
 */
package com.eltalix.yanxishe.modules.replay.entity.net

import app.account.impl.AccountManager
import com.eltalix.yanxishe.tools.NativeEncryptUtils
import java.io.Serializable

data class VideoUrl(
    val name: String?=null,
    val vod_code: Int = 0,
    val desc: String?=null,
    val url: String?=null,
    val size: Long = 0,
):Serializable{
    fun playUrl(): String? {
        // A null or empty url comes back unchanged, without calling encryptParam.
        return if(url.isNullOrEmpty()) url else NativeEncryptUtils.encryptParam(url, AccountManager.getInstance().getUserId())
    }
}
