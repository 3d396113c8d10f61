/*
 * Models a network response listing topic categories, where each category carries a label and its
 * topics, and each topic has display strings, an image and a page URL.
 */
package com.eltalix.yanxishe.modules.main.see.topic.entity

import com.eltalix.connect.bean.BaseNetData
import java.io.Serializable

/**
 * 功能：话题分类列表数据
 */
data class HDTopicClassifyListNetData(
        val topic_classify_list: List<HDTopicClassifyBean>?
) : BaseNetData() {

    /**
     * Implements Serializable, so nested beans can be written with Java serialization.
     */
    data class HDTopicClassifyBean(
            val label_id: Int?,
            val label_name: String?,
            val topic_list: List<HDTopicBean>?
    ) : Serializable

    data class HDTopicBean(
            val page_url: String?,
            val publish_num_str: String?,
            val echo_num_str: String?,
            val topic_id: Int?,
            val topic_img: String?,
            val topic_name: String?
    ) : Serializable


    /**
     * Unconditionally false, so callers see this response as having no further pages.
     */
    override fun hasMoreData(): Boolean = false

}
