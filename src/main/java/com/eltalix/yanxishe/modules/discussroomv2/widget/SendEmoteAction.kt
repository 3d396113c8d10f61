/*
 * Sends the given emotion id through the history message view model, if one exists.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

internal class SendEmoteAction(private val view: DiscussRoomV2GroupView) : (Int) -> Unit {
    override fun invoke(emotionId: Int) {
        view.getHistoryMessageViewModel()?.sendEmote(emotionId)
    }
}
