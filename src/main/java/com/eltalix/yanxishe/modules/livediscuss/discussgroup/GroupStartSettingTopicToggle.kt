/*
 * Toggles selection for a topic: selecting it replaces any other choice, and tapping the current
 * choice clears it to null.
 */
package com.eltalix.yanxishe.modules.livediscuss.discussgroup

import androidx.compose.runtime.MutableState
import discussion.DiscussTopic

class GroupStartSettingTopicToggle(private val topic: DiscussTopic, private val selectTopic: MutableState<DiscussTopic?>) : () -> Unit {
    override fun invoke() {
        if (selectTopic.value == topic){
            selectTopic.value = null
        }else{
            selectTopic.value = topic
        }
    }
}
