/*
 * Serializable data for one module of a discussion flow; only title and steps are var and can be
 * replaced after construction, while every other field stays fixed.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import java.io.Serializable

data class DiscussModule(
    /**
     * 模块id
     */
    val module_id: Int = 0,
    /**
     * 标题
     */
    var title: String? = null,
    /**
     * 标题小
     */
    val title_lite: String? = null,
    /**
     * 图标
     */
    val title_icon: String? = null,
    /**
     * 描述
     */
    val desc: String? = null,
    /**
     * 图标
     */
    val img_url: String? = null,
    /**
     * 拆解维度
     */
    val keywords_dimension: List<String>? = null,
    var steps: List<DiscussStep>? = null,
) : Serializable
