package com.eltalix.yanxishe.modules.tencent.message

import java.io.Serializable

/**reply=>引用
 */
data class ReplyInfo(
    val user_name:String? = null,
    var content:String? = null
) : Serializable
