/*
 * Maps one ordered rich-text element from JSON that may carry an image size and URL and nested
 * child items.
 */
package com.eltalix.yanxishe.modules.flow.entity

import com.google.gson.annotations.SerializedName

import flow.richtext.ImageInfo

class RichTextItem(
    @SerializedName("order") val order: Int = 0,
    @SerializedName("image_height") val imageHeight: Int? = null,
    @SerializedName("image_width") val imageWidth: Int? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("items") val listItems: List<BaseRichText2Item>? = null
) : BaseRichText2Item() {
    /**
     * Passes height, URL and width in that order, each possibly null.
     */
    fun createImageInfo(): ImageInfo {
        return ImageInfo(imageHeight, imageUrl, imageWidth)
    }
}
