package paper.topic

import com.eltalix.yanxishe.modules.paper.entity.PaperFlow
import com.google.gson.annotations.SerializedName
import listing.BaseListItem
import listitem.UniqueKeys
import java.io.Serializable

/**
 * A topic of the Light lab's papers, with the papers published under it.
 */
class TopicInfo : BaseListItem, Serializable {

    @SerializedName("topic_name")
    val topicName: String? = null

    @SerializedName("icon_img_url")
    val iconImgUrl: String? = null

    @SerializedName("topic_img")
    val topicImg: String? = null

    @SerializedName("publish_num_str")
    val publishNumStr: String? = null

    @SerializedName("page_url")
    val pageUrl: String? = null

    @SerializedName("paper_flow_list")
    val paperFlowList: List<PaperFlow>? = null

    override val uniqueKey: String
        get() = UniqueKeys.keyOf(this)
}
