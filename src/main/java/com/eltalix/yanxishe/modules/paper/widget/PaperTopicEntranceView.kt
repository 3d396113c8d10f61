/*
 * Shows a topic entrance block that hides itself when there are no light topics. Otherwise it
 * shows an introduce area in expanded or button form, an "all" button, and one PaperTopicItemView
 * per topic. setData stores the list, and the click handlers read their page URLs from it later.
 * Clicks made before setData, or when a URL is null, navigate nowhere. Dismissing the expanded
 * introduce swaps it for the button and calls the UserSettings reset. setData consults the same
 * settings object to pick the form.
 */
package com.eltalix.yanxishe.modules.paper.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.eltalix.yanxishe.databinding.ViewPaperTopicEntranceViewBinding
import com.eltalix.yanxishe.modules.paper.entity.PaperTopicList
import router.Router
import util.DensityHelper
import app.settings.UserSettings
import paper.topic.TopicInfo

class PaperTopicEntranceView
@JvmOverloads
constructor(
    private val context: Context,
    attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    // Passing true attaches the inflated layout as a child of this FrameLayout.
    private val binding = ViewPaperTopicEntranceViewBinding.inflate(
        LayoutInflater.from(context), this, true)

    private var topicList: PaperTopicList? = null

    // The close icon only collapses the introduce and does not navigate.
    private fun onDismissClick(view: View) {
        binding.shortIntroduceLayout.visibility = View.GONE
        binding.introduceButton.visibility = View.VISIBLE

        UserSettings.getInstance().resetFirstTipSeePaperIntroduce()
    }

    private fun onAllTopicsClick(context: Context, view: View) {
        topicList?.all_paper_topic_page_url?.let {
            Router.getInstance().build(Uri.parse(it)).navigation(context)
        }
    }

    private fun onIntroduceClick(context: Context, view: View) {
        topicList?.introduce_page_url?.let {
            Router.getInstance().build(Uri.parse(it)).navigation(context)
        }
    }

    // Tapping the expanded introduce both opens the introduce page and collapses the block, so it
    // never stays expanded after use.
    private fun onIntroduceDismissClick(context: Context, view: View) {
        topicList?.introduce_page_url?.let {
            Router.getInstance().build(Uri.parse(it)).navigation(context)
        }

        binding.shortIntroduceLayout.visibility = View.GONE
        binding.introduceButton.visibility = View.VISIBLE

        UserSettings.getInstance().resetFirstTipSeePaperIntroduce()
    }

    private fun createTopicItemView(paperTopic: TopicInfo): View {
        return PaperTopicItemView(context).apply {
            setData(paperTopic)
        }
    }

    // Property initializers run first, so binding is already inflated when these listeners are
    // set.
    init {
        binding.closeIcon.setOnClickListener {
            onDismissClick(it)
        }
        binding.allButton.setOnClickListener {
            onAllTopicsClick(context, it)
        }
        binding.introduceButton.setOnClickListener {
            onIntroduceClick(context, it)
        }
        binding.shortIntroduceLayout.setOnClickListener {
            onIntroduceDismissClick(context, it)
        }
    }

    fun setData(topicList: PaperTopicList?) {
        this.topicList = topicList

        val lightTopicList = topicList?.light_paper_topic_list
        // A null list or an empty light list hides the whole view and returns before any child is
        // touched.
        if (lightTopicList.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }

        val paperIntroduce = topicList?.paper_introduce
        // There are three outcomes: text present and the tip flag set shows the expanded text,
        // text present without the flag shows the button only, and no text hides both.
        if (!paperIntroduce.isNullOrEmpty()) {
            // The expanded introduce is shown until the user dismisses it once
            if (UserSettings.getInstance().isFirstTipSeePaperIntroduce()) {
                binding.shortIntroduce.text = paperIntroduce
                binding.shortIntroduceLayout.visibility = View.VISIBLE
                binding.introduceButton.visibility = View.GONE
            } else {
                binding.shortIntroduceLayout.visibility = View.GONE
                binding.introduceButton.visibility = View.VISIBLE
            }
        } else {
            binding.shortIntroduceLayout.visibility = View.GONE
            binding.introduceButton.visibility = View.GONE
        }

        val allTopics = topicList?.all_paper_topic_page_url
        // The all button appears only for a non-empty URL.
        if (!allTopics.isNullOrEmpty()) {
            binding.allButton.visibility = View.VISIBLE
        } else {
            binding.allButton.visibility = View.GONE
        }

        // Clearing old rows keeps a repeated setData from stacking duplicates.
        binding.topicLayout.removeAllViews()
        // Each row gets MATCH_PARENT width and WRAP_CONTENT height. The first row has a 16dp top
        // margin and later rows 20dp, so three topics give 16, 20 and 20.
        lightTopicList.forEachIndexed { index, paperTopic ->
            binding.topicLayout.addView(createTopicItemView(paperTopic), LinearLayout.LayoutParams(-1, -2)
                .apply {
                    topMargin = DensityHelper.getInstance().dp2px(if (index == 0) 16f else 20f)
                })
        }

        // This is needed because an earlier call may have set the view to GONE.
        visibility = View.VISIBLE
    }

}
