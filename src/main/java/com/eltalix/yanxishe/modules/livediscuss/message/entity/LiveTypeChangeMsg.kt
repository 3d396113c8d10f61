package com.eltalix.yanxishe.modules.livediscuss.message.entity

import java.io.Serializable

/**
 * @ClassName LiveTypeChangeMsg
 */
data class LiveTypeChangeMsg(val course_live_type: Int = 0) : Serializable
