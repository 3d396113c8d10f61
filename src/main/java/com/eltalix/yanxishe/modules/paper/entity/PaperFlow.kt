/*
 * A Gson-mapped paper flow: each property is filled from the JSON key in its SerializedName
 * annotation. A key missing from the JSON leaves the declared default, which is null, or 0 for
 * checkStatus. uniqueKey comes from UniqueKeys.keyOf on the instance, and the class is
 * Serializable, so it can be passed around as a whole object.
 */
package com.eltalix.yanxishe.modules.paper.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.yanxishe.entity.User
import paper.topic.TopicInfo
import listing.BaseListItem
import listitem.UniqueKeys
import java.io.Serializable

open class PaperFlow: BaseListItem, Serializable {

    @SerializedName("flow_id")
    val paperId: String? = null

    @SerializedName("flow_name")
    val paperName: String? = null

    @SerializedName("author_info")
    var author: User? = null

    @SerializedName("content_brief")
    val contentBrief: String? = null

    @SerializedName("topic_info")
    val topicInfo: TopicInfo? = null

    @SerializedName("check_status")
    val checkStatus: Int = 0

    @SerializedName("check_msg")
    val checkMsg: String? = null

    @SerializedName("detail_page_url")
    var pageUrl: String? = null

    @SerializedName("publish_time_str")
    val publishTime: String? = null

    override val uniqueKey: String
        get() = UniqueKeys.keyOf(this)
}
