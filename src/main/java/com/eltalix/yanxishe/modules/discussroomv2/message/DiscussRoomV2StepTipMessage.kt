/*
 * Serializable tip for a step, holding a title, a countdown in seconds and optional dialog
 * buttons, with the countdown's end reckoned from when the object was built.
 */
package com.eltalix.yanxishe.modules.discussroomv2.message

import java.io.Serializable

data class DiscussRoomV2StepTipMessage(
      val title: String? = null,
      val countdown: Int = 0,
      val button_list: List<DialogButton>? = null,
) : Serializable {
    /**
     * Declared in the body, so equals ignores it and copy() stamps a fresh time.
     */
    val countDownStartTime: Long = System.currentTimeMillis()
    /**
     * A countdown of 30 gives start plus 30000 ms.
     */
    fun countDownEndTime() = countDownStartTime + countdown * 1000

    data class DialogButton(
            val type: Int = 0,
            val text: String? = null,
            val url: String? = null,
    ) : Serializable
}
