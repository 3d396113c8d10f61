/*
 * Shows one topic category's topics as a vertical list with dividers. A category bean comes in
 * through the arguments bundle built by newInstance. initData reads the bean back and hands its
 * topic list to a lazily created TopicAdapter. initView attaches the RecyclerView to that same
 * adapter. Because the adapter is lazy, both steps share one instance whichever runs first, so the
 * data and the view meet in the same adapter.
 */
package com.eltalix.yanxishe.modules.main.see.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.main.see.topic.entity.HDTopicClassifyListNetData
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import util.DensityHelper
import util.ResourceUtils

class HDTopicClassifyFragment : AbsBaseFragment(){

    private lateinit var recyclerView: RecyclerView
    private val topicAdapter: TopicAdapter by lazy {
        TopicAdapter()
    }
    private var topicClassify: HDTopicClassifyListNetData.HDTopicClassifyBean? = null

    override fun initData() {
        // If the argument is missing, the nullable cast yields null instead of throwing, and the
        // list simply stays empty.
        topicClassify = arguments?.getSerializable(BUNDLE_KEY_TOPIC_LIST) as HDTopicClassifyListNetData.HDTopicClassifyBean?
        if(topicClassify!=null) {
            topicAdapter.setNewData(topicClassify!!.topic_list)
        }
    }

    override fun initView(view: View) {
        recyclerView = view.findViewById(R.id.rv_topics)
        recyclerView.layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false)
        // Dividers are 1 dp thick with a 20 dp margin, converted to pixels for the current screen
        // density.
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext)
                .margin(DensityHelper.getInstance().dpToPx(20f))
                .size(DensityHelper.getInstance().dpToPx(1f))
                .color(ResourceUtils.getColor(R.color.LIGHT_Black_05))
                .build())
        recyclerView.adapter = topicAdapter
    }

    override fun bindListener() {

    }

    override fun onInflaterRootView(inflater: LayoutInflater, parent: ViewGroup?, bundle: Bundle?): View {
        return inflater.inflate(R.layout.fragment_topic_classify, parent, false)
    }

    companion object {
        private const val BUNDLE_KEY_TOPIC_LIST = "BUNDLE_KEY_TOPIC_LIST"

        /**
         * Packs the category into the fragment arguments so it is restored if the framework
         * recreates the fragment; putSerializable requires the bean to be Serializable.
         */
        fun newInstance(topic_classify: HDTopicClassifyListNetData.HDTopicClassifyBean): HDTopicClassifyFragment {
            val fragment = HDTopicClassifyFragment()
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_KEY_TOPIC_LIST, topic_classify)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun bindData() {

    }
}
