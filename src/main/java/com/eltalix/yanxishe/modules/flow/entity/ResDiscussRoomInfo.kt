/*
 * Describes a discussion room read from JSON: name, description, avatar URLs, and a title and page
 * URL to jump to.
 */
package com.eltalix.yanxishe.modules.flow.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ResDiscussRoomInfo(
        @SerializedName("discuss_name")
        val discussName: String?,

        @SerializedName("discuss_desc")
        val discussInfo: String?,

        @SerializedName("head_img_list")
        val headImgList: List<String>?,

        @SerializedName("jump_tile")
        val jumpTitle: String?,

        @SerializedName("page_url")
        val jumpPageUrl: String?
): Serializable {
        /**
         * Counts as present only when both the name and the page URL are non-blank; the other
         * fields may be missing.
         */
        fun isNotEmpty(): Boolean {
                return !discussName.isNullOrBlank() && !jumpPageUrl.isNullOrBlank()
        }
}
