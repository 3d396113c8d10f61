/*
 * Holds the detail response for a single topic as network data. It carries the topic id, name,
 * description and cover. Its publish and echo counts arrive as ready-made strings, each paired
 * with an icon image. It also holds page URLs, a title and optional share info.
 */
package com.eltalix.yanxishe.modules.main.see.entity

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.ShareInfoObj

/**
 * Every field is nullable, so any of them may be null after parsing; share_info_obj is the only
 * one with a default, null when not passed.
 */
data class HDTopicDetailNetData(
                                val topic_id: Int?,
                                val topic_name: String?,
                                val topic_desc: String?,
                                val topic_cover: String?,
                                val publish_num_str: String?,
                                val upsert_page_url: String?,
                                val icon_img_url: String?,
                                val echo_num_img: String?,
                                val echo_num_str: String?,
                                val publish_num_img: String?,
                                val my_paper_page_url: String?,
                                val title: String?,
                                val share_info_obj: ShareInfoObj? = null) : BaseNetData() {
    /**
     * Returns false unconditionally for this response.
     */
    override fun hasMoreData() = false
}
