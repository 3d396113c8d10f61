/*
 * Models one flow's detail as Gson parses it from snake_case JSON keys. It adds counters, author
 * and topic data and per-viewer values on top of the id, type and rich-text items inherited from
 * FlowDetailCore, and it serves as both a list item and a multi-type item entity. Equality and
 * hashing are hand-written so both use the same fifteen constructor fields, which keeps the hashes
 * of equal instances equal.
 */
package com.eltalix.yanxishe.modules.flow.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.entity.User
import com.eltalix.yanxishe.modules.main.see.entity.HDTopicTabNetData
import listing.BaseListItem

/**
 * The is-prefixed fields arrive as nullable Ints, not Booleans; commentPageUrl and sharePageUrl
 * default to null when omitted.
 */
data class FlowDetail(

	@SerializedName("topic_info")
	var topicInfo: HDTopicTabNetData.TopicTabBean?,
	@SerializedName("is_open")
	var isOpen: Int?,
	@SerializedName("is_interact")
	var isInteract: Int?,
	@SerializedName("comment_num")
	var commentNum: Int?,
	@SerializedName("comment_page_url")
	var commentPageUrl: String? = null,

	@SerializedName("thumb_num")
	var thumbNum: Int?,
	@SerializedName("share_num")
	var shareNum: Int?,
	@SerializedName("publish_time_str")
	var publishTime: String?,

	@SerializedName("is_author")
	var isAuthor: Int?,
	@SerializedName("is_thumb")
	var isThumb: Int?,
	@SerializedName("share_page_url")
	var sharePageUrl: String? = null,

	@SerializedName("author_info")
	var authorInfo: User?,
	@SerializedName("is_light")
	var isLight: Int?,
	@SerializedName("light_score")
	var lightScore: Int?,
	@SerializedName("is_effective")
	var isEffective: Int?,
	@SerializedName("discuss_info")
	val discussInfo: ResDiscussRoomInfo?,
	var selectWord: String?

) : FlowDetailCore(), BaseListItem, IBaseMultiItemEntity {

	/**
	 * 是否有内容
	 */
	fun isNotEmpty(): Boolean {
		// Returns false when items is null or has no elements; only the inherited item list is
		// checked, not the counters or topic info.
		return !items.isNullOrEmpty()
	}

	// discussInfo and selectWord are not part of equality
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Comparing exact runtime classes means a subclass instance never equals a FlowDetail, and
		// a null other fails here.
		if (FlowDetail::class.java != other?.javaClass) return false

		other as FlowDetail

		// Inherited fields such as flowId and items are not compared either, so two details that
		// differ only in content count as equal.
		if (topicInfo != other.topicInfo) return false
		if (isOpen != other.isOpen) return false
		if (isInteract != other.isInteract) return false
		if (commentNum != other.commentNum) return false
		if (commentPageUrl != other.commentPageUrl) return false
		if (thumbNum != other.thumbNum) return false
		if (shareNum != other.shareNum) return false
		if (publishTime != other.publishTime) return false
		if (isAuthor != other.isAuthor) return false
		if (isThumb != other.isThumb) return false
		if (sharePageUrl != other.sharePageUrl) return false
		if (authorInfo != other.authorInfo) return false
		if (isLight != other.isLight) return false
		if (lightScore != other.lightScore) return false
		if (isEffective != other.isEffective) return false

		return true
	}

	override fun hashCode(): Int {
		var result = topicInfo?.hashCode() ?: 0
		// Int fields add their own value, with null counted as 0. For example, with topicInfo null
		// and isOpen 1 the result is 1 after this step, and each later step multiplies by 31
		// before adding, wrapping on Int overflow.
		result = 31 * result + (isOpen ?: 0)
		result = 31 * result + (isInteract ?: 0)
		result = 31 * result + (commentNum ?: 0)
		result = 31 * result + (thumbNum ?: 0)
		result = 31 * result + (shareNum ?: 0)
		result = 31 * result + (publishTime?.hashCode() ?: 0)
		result = 31 * result + (commentPageUrl?.hashCode() ?: 0)
		result = 31 * result + (isAuthor ?: 0)
		result = 31 * result + (isThumb ?: 0)
		result = 31 * result + (sharePageUrl?.hashCode() ?: 0)
		result = 31 * result + (authorInfo?.hashCode() ?: 0)
		result = 31 * result + (isLight ?: 0)
		result = 31 * result + (lightScore ?: 0)
		result = 31 * result + (isEffective ?: 0)
		return result
	}
}
