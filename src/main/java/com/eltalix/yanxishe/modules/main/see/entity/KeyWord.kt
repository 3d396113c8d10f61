/*
 * Describes one hot search keyword, mapping the response's Gson names onto clearer property names,
 * plus a local selection flag.
 */
package com.eltalix.yanxishe.modules.main.see.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * selected has no serialized name and defaults to false; it is a var so selection can change after
 * parsing.
 */
data class KeyWord(
        /**
         * 图标地址
         */
        @SerializedName("icon_img")
        val hotIconUrl: String?,

        /**
         * 搜索关键词
         */
        @SerializedName("keyword")
        val word: String?,

        /**
         * 热搜数量
         */
        @SerializedName("keyword_num")
        val hotNum: String?,

        /**
         * 是否被选
         */
        var selected: Boolean? = false) : Serializable
