/*
 * Wraps the hot keyword list response as network data.
 */
package com.eltalix.yanxishe.modules.main.see.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData

data class KeyWordInfo(

        /**
         * 关键词
         */
        @SerializedName("keyword_list")
        val keywordList: List<KeyWord>) : BaseNetData() {
    /**
     * Returns false unconditionally for the keyword list.
     */
    override fun hasMoreData() = false

}
