/*
 * Models one stage of a summary step, nesting lists of keywords and classifications.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import java.io.Serializable

/**
 * Every field has a default, so the class can be built from partial data.
 */
data class SummarizeStageInfo(
    var step_id: Int = 0,
    val stage_id: Int = 0,
    var stage_name: String? = null,
    val stage_icon_img: String? = null,
    var collect_keyword_list: List<SummarizeKeyWord>? = null,
    var stage_classify_list: List<SummarizeClassifyInfo>? = null
) : Serializable
