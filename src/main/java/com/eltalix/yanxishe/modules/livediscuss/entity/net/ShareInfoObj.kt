/*
 * Serializable data class carrying a course's share page, title, cover and subtitle, all of them
 * optional.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import java.io.Serializable

/**
 * 分享相关的信息
 */
data class ShareInfoObj(
        /**
         *分享的H5网址.
         */
        val share_h5_url: String? = null,
        /**
         * 这门课是否可以分享.
         */
        val share_is: Int? = 0,
        /**
         * 分享的标题.
         */
        val title: String? = null,
        /**
         * 分享的封面.
         */
        val thumbnail: String? = null,
        /**
         * 分享的子标题.
         */
        val sub_title: String? = null
):Serializable{
    /**
     * True only when share_is equals 1; null, the default 0 or any other value mean the course
     * cannot be shared.
     */
    val isCanShare:Boolean
        get() = share_is != null && share_is==1
}
