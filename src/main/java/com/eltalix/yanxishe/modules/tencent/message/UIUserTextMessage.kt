/*
 * Defines the payload of a user text chat message and a factory that builds one from the logged-in
 * account inside an EltaLixMessageBasic envelope. isMySendMsg checks the sender id against that
 * same account so callers can tell the user's own messages apart.
 */
package com.eltalix.yanxishe.modules.tencent.message

import android.text.TextUtils

import app.account.impl.AccountManager

import java.io.Serializable

data class UIUserTextMessage(val user_name: String? = null,
                             val user_id: String? = null,
                             val content: String? = null,
                             var user_avatar: String? = null,
                             var user_title_list:
                             List<String>? = null,
                             var color: String? = null) :
        Serializable {


    /**
     * TextUtils.equals is null-safe, so a message without user_id matches only when the account's
     * userId is also null.
     */
    fun isMySendMsg(): Boolean {
        return TextUtils.equals(AccountManager.getInstance().user.userId, user_id)
    }

    companion object {


        /**
         * 用当前登录用户的信息创建一条文本消息
         */
        fun createMessage(message: String,
                          timeStamp: Long,
                          relType: Int,
                          relId: String): EltaLixMessageBasic<UIUserTextMessage> {
            // Only the envelope's protocol, timestamp and relation fields are set here. color
            // stays null, and initBasicInfo is not called, so client_mode and app_version remain
            // unset.
            val eltaLixMessageBasic =
                EltaLixMessageBasic<UIUserTextMessage>(MessageProtocol.MESSAGE_SHOW_USER_TEXT,
                    timeStamp,
                    relId,
                    relType)
            val user = AccountManager.getInstance().user
            val labelList = user.userLabelList
            val user_name = user.userName
            val user_id = user.userId
            val user_avatar = user.headImg
            eltaLixMessageBasic.data = UIUserTextMessage(user_name,
                user_id,
                message,
                user_avatar,
                labelList)
            return eltaLixMessageBasic
        }
    }
}
