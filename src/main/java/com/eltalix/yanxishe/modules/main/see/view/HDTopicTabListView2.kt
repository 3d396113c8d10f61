/*
 * Shows a titled, horizontally scrolling two-row grid of topics with an optional "all topics"
 * button. Unlike the header button, each topic cell can be tapped on its own to open that topic's
 * page_url. Everything is inflated and wired in init, including the item click listener, so
 * setData only updates the title, the list contents and the button's visibility.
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.main.see.adapter.TopicTabAdapter2
import com.eltalix.yanxishe.modules.main.see.entity.HDTopicTabNetData
import util.CollectionUtils
import router.Router

class HDTopicTabListView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private lateinit var tvTopicRecommend: TextView
    private lateinit var tvAllTopic: TextView
    private lateinit var recyclerView: RecyclerView
    private val adapter = TopicTabAdapter2()

    init {
        inflate(context, R.layout.view_topic_tab_list2, this)

        tvTopicRecommend = this.findViewById(R.id.tv_topic_recommend)
        tvAllTopic = this.findViewById(R.id.tv_all_topic)
        recyclerView = this.findViewById(R.id.rv_topics)
        recyclerView.adapter = adapter

        // A span count of 2 with HORIZONTAL orientation gives two rows that scroll sideways.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        recyclerView.layoutManager = layoutManager

        // Item taps from TopicTabAdapter2 go through onTopicItemClick, which checks the index and
        // the item type before routing.
        adapter.setOnItemClickListener {
                quickAdapter: BaseQuickAdapter<*, *>,
                view: View, i: Int ->
            onTopicItemClick(context, quickAdapter, view, i)
        }
    }

    /**
     * Routing happens only when the index is in range, the item is a TopicTabBean, and its
     * page_url is not blank. In every other case the tap is ignored.
     */
    private fun onTopicItemClick(context: Context, adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        if (CollectionUtils.isIndexValid(adapter.data, i)) {
            val item = adapter.data[i]
            if (item is HDTopicTabNetData.TopicTabBean) {
                val pageUrl = item.page_url
                if (!pageUrl.isNullOrBlank()) {
                    Router.getInstance().buildProvider(Uri.parse(pageUrl)).navigation(context)
                }
            }
        }
    }

    /**
     * A null data or null page_url is a no-op. An empty page_url is not filtered here, unlike in
     * onTopicItemClick.
     */
    private fun navigateToPage(data: HDTopicTabNetData?, v: View) {
        data?.page_url?.let {
            val uri = Uri.parse(it)
            Router.getInstance().buildProvider(uri).navigation(this@HDTopicTabListView2.context)
        }
    }

    fun setData(data: HDTopicTabNetData?) {
        if (data != null) {
            tvTopicRecommend.text = data.title
            // An empty or null list only hides the grid. The adapter keeps its previous items.
            if (data.topic_list.isNullOrEmpty()) {
                recyclerView.isVisible = false
            } else {
                adapter.setNewData(data.topic_list)
                recyclerView.isVisible = true
            }

            // The button text is button_msg, and it is shown only when page_url is non-empty.
            if (data.page_url.isNullOrEmpty()) {
                tvAllTopic.isVisible = false
            } else {
                tvAllTopic.isVisible = true
                tvAllTopic.text = data.button_msg
            }
            tvAllTopic.setOnClickListener {
                navigateToPage(data, it)
            }
        }
    }
}
