/*
 * Models a topic tab response: a header (display flag, title, page URL, button text) over a list
 * of topic entries. It is both network data and a multi-list item entity, so one instance can sit
 * in a multi-type list.
 */
package com.eltalix.yanxishe.modules.main.see.entity

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import java.io.Serializable

/**
 * topic_list is non-null with no default, so it must always be given; the header fields may be
 * null.
 */
data class HDTopicTabNetData(val is_display: Int? = null,
                             val title: String? = null,
                             val page_url: String?,
                             val button_msg: String? = null,
                             val topic_list: List<TopicTabBean>) : BaseNetData(), IBaseMultiItemEntity {
    /**
     * Returns false unconditionally.
     */
    override fun hasMoreData() = false
    /**
     * topic_id defaults to 0, not null, so an entry built without an id holds 0; entries are
     * Serializable on their own.
     */
    data class TopicTabBean(val page_url: String? = null,
                            val topic_name: String? = null,
                            val topic_id: Int = 0,
                            val icon_img_url: String? = null,
                            val topic_img: String? = null,
                            val publish_num_str: String? = null,
                            val echo_num_str: String? = null) : Serializable
}
