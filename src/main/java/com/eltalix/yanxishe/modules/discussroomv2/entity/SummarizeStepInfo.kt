/*
 * Models one summary step: its number, name, icon, two flags and a nullable list of
 * SummarizeStageInfo stages.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import java.io.Serializable

data class SummarizeStepInfo(
    val step_no: Int = 0,
    var step_name: String? = null,
    //每个模块的图片
    var step_icon_img: String? = null,
    var stage_info_list: List<SummarizeStageInfo>? = null,
    var is_open: Int = 0,
    var isFirst_step: Boolean? = false
) : Serializable
