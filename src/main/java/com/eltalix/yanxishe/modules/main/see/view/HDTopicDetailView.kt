/*
 * Builds one flow item from four child views: author info, the flow cell, the discussion replay
 * and the feedback bar. setData hands each child either the whole FlowDetail or one of its fields:
 * authorInfo, publishTime or discussInfo.
 */
package com.eltalix.yanxishe.modules.main.see.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.flow.entity.FlowDetail
import com.eltalix.yanxishe.modules.flow.weight.FlowCellView

/**
 * @Description 流动详情
 */
class HDTopicDetailView: FrameLayout{

    private lateinit var authorInfoView: HDTopicAuthorInfoView
    private lateinit var flowCellView: FlowCellView
    private lateinit var exploringReplayView: HDTopicExploringFlowReplayView
    private lateinit var feedBackView: HDFlowFeedBackView

    @JvmOverloads
    constructor(context: Context,
                attrs: AttributeSet? = null): super(context, attrs){
        inflate(context, R.layout.view_topic_detail, this)
        authorInfoView = findViewById(R.id.cv_author_info)
        flowCellView = findViewById(R.id.cv_flow_cell)
        exploringReplayView = findViewById(R.id.cv_topic_exploring_flow_replay)
        feedBackView = findViewById(R.id.cv_topic_feed_back)
    }



    fun setData(detail: FlowDetail?) {
        // A null detail leaves every child showing whatever it was last bound with.
        detail?.run {
            authorInfoView.bindAuthor(authorInfo, publishTime)

            flowCellView.bindDetail(this, false)

            exploringReplayView.setData(discussInfo)

            // The feedback bar gets the whole detail object, and its like toggle later changes
            // that object in place.
            feedBackView.setData(this)
        }

    }
}
