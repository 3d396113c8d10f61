/*
 * Shows a titled block with a horizontally scrolling two-row grid of topics and an optional "all
 * topics" button that routes to the block's page_url. Views are inflated and bound in init, so
 * setData can be called right after construction. TopicTabAdapter renders the topic list.
 */
package com.eltalix.yanxishe.modules.main.see.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.main.see.adapter.TopicTabAdapter
import com.eltalix.yanxishe.modules.main.see.entity.HDTopicTabNetData
import router.Router

class HDTopicTabListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private lateinit var tvTopicRecommend: TextView
    private lateinit var tvAllTopic: TextView
    private lateinit var dividerLine: View
    private lateinit var rvTopics: RecyclerView
    private val adapter = TopicTabAdapter()

    init {
        inflate(context, R.layout.view_topic_tab_list, this)

        tvTopicRecommend = this.findViewById(R.id.tv_topic_recommend)
        tvAllTopic = this.findViewById(R.id.tv_all_topic)
        dividerLine = this.findViewById(R.id.line)
        rvTopics = this.findViewById(R.id.rv_topics)
        rvTopics.adapter = adapter

        // In HORIZONTAL orientation the span count is the number of rows, so topics fill two rows
        // and scroll sideways.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        rvTopics.layoutManager = layoutManager
    }

    /**
     * Does nothing when either data or its page_url is null.
     */
    private fun navigateToPage(data: HDTopicTabNetData?, v: View) {
        data?.page_url?.let {
            val uri = Uri.parse(it)
            Router.getInstance().buildProvider(uri).navigation(this@HDTopicTabListView.context)
        }
    }

    fun setData(data: HDTopicTabNetData?) {
        // Null data leaves every child exactly as it was.
        if (data != null) {
            tvTopicRecommend.text = data.title
            // An empty or null list hides the grid and divider without clearing the adapter, so it
            // keeps the previous topics.
            if (data.topic_list.isNullOrEmpty()) {
                rvTopics.isVisible = false
                dividerLine.isVisible = false
            } else {
                adapter.setNewData(data.topic_list)
                rvTopics.isVisible = true
                dividerLine.isVisible = true
            }

            if (data.page_url.isNullOrEmpty()) {
                tvAllTopic.isVisible = false
            } else {
                tvAllTopic.isVisible = true
                tvAllTopic.text = data.button_msg
            }
            // The listener is attached even when the button is hidden, and navigateToPage checks
            // for a null url again.
            tvAllTopic.setOnClickListener {
                navigateToPage(data, it)
            }
        }
    }
}
