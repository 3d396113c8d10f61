/*
 * A serializable banner whose image URL and target page URL Gson reads from banner_img_url and
 * page_url; either may be null.
 */
package com.eltalix.yanxishe.modules.main.see.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HDSeeHomeBanner(
        @SerializedName("banner_img_url")
        val imageUrl: String? = null,
        @SerializedName("page_url")
        val pageUrl: String? = null
) : Serializable
