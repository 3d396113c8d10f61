/*
 * The page type that PaperTopicListFragment requests: only light_paper_topic_list feeds the rows,
 * and the introduction text and page URLs are carried along unused here. hasMoreData turns false
 * once a page comes back null or empty.
 */
package com.eltalix.yanxishe.modules.paper.entity

import com.eltalix.template.simplelist.entity.BaseNetListData
import util.CollectionUtils
import paper.topic.TopicInfo

data class PaperTopicList(val all_paper_topic_page_url: String? = null, val light_paper_topic_list: MutableList<TopicInfo>? = null,
                          val paper_introduce: String? = null, val introduce_page_url: String? = null): BaseNetListData<TopicInfo>() {
    override fun getList(): MutableList<TopicInfo>? = light_paper_topic_list
    override fun hasMoreData(): Boolean = !CollectionUtils.isEmpty(getList())
}
