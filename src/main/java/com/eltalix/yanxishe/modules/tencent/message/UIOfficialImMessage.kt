package com.eltalix.yanxishe.modules.tencent.message

import java.io.Serializable

/**
 * Serializable so it can travel as the data of EltaLixMessageBasic.
 */
data class UIOfficialImMessage(val content: String? = null,
                               val words_url: String? = null,
                               val admin_name:
                               String? = null) :
        Serializable
