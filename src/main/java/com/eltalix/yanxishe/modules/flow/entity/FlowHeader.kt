/*
 * Describes a topic header decoded from a response, with each snake_case JSON key mapped to a
 * property through @SerializedName. Every field is nullable and defaults to null, so any key
 * missing from the payload is left null. The topic list arrives as one raw string rather than a
 * parsed list.
 */
package com.eltalix.yanxishe.modules.flow.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData

/**
 *
 * @FileName:
 *          com.eltalix.yanxishe.modules.flow.entity.FlowHeader
 */
data class FlowHeader(
        @SerializedName("topic_id")
        val topicId: Long? = null,

        @SerializedName("topic_name")
        val topicName: String? = null,

        @SerializedName("icon_img_url")
        val iconImgUrl: String? = null,

        @SerializedName("wave_url")
        val waveUrl: String? = null,

        @SerializedName("topic_list_str")
        val topicListData: String? = null,

        @SerializedName("upsert_topic_page_url")
        val editTopicEntryPageUrl: String? = null,

        @SerializedName("upsert_page_url")
        val editEntryPageUrl: String? = null,
) : BaseNetData() {
    /**
     * Always false: the header is a single object with no further data to load.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
