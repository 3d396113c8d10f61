/*
 * Displays one clickable topic row. setData fills the image, title and published-count text from a
 * TopicInfo. It also rebinds the root click listener so that a tap opens that topic's pageUrl
 * through the Router.
 */
package com.eltalix.yanxishe.modules.paper.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.eltalix.yanxishe.databinding.ViewPaperTopicEntranceViewTopicItemBinding
import router.Router
import paper.topic.TopicInfo

class PaperTopicItemView
@JvmOverloads
constructor(
    private val context: Context,
    attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    private val binding = ViewPaperTopicEntranceViewTopicItemBinding.inflate(LayoutInflater.from(context), this, true)

    private var topic: TopicInfo? = null

    private fun onItemClick(data: TopicInfo, view: View) {
        // A null pageUrl makes the tap do nothing.
        data.pageUrl?.let {
            Router.getInstance().build(Uri.parse(it)).navigation(context)
        }
    }

    fun setData(data: TopicInfo) {
        this.topic = data

        binding.ivTopic.setImageUrl(data.topicImg)
        binding.tvTopicTitle.text = data.topicName
        binding.tvPaperNumberDes.text = data.publishNumStr

        // Setting the listener replaces any earlier one, so a recycled row always navigates for
        // the latest data.
        binding.root.setOnClickListener {
            onItemClick(data, it)
        }
    }

}
