/*
 * Click handler for a topic: topics needing input become selected and open an input dialog, while
 * other topics toggle the selection.
 */
package com.eltalix.yanxishe.modules.livediscuss.discussgroup

import androidx.compose.runtime.MutableState
import com.eltalix.yanxishe.modules.livediscuss.discussgroup.dialog.SettingInputDialog
import discussion.DiscussTopic

class GroupStartSettingTopicSelect(private val topic: DiscussTopic, private val fragment: DiscussGroupStartSettingFragment, private val selectTopic: MutableState<DiscussTopic?>) : () -> Unit {
    override fun invoke() {
        // A tap always selects an input topic, never clears it; the text entered in the dialog is
        // stored on the topic itself.
        if (topic.needsInput()){
            selectTopic.value = topic
            SettingInputDialog.show(
                fragment.childFragmentManager,
                inputText = topic.getInputText()
            ) {
                topic.setInputText(it)
            }
        }else{
            // Tapping the already selected topic clears the selection back to null.
            if (selectTopic.value == topic){
                selectTopic.value = null
            }else{
                selectTopic.value = topic
            }
        }
    }
}
