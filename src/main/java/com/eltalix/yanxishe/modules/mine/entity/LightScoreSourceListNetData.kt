/*
 * Carries a nullable list of score-source records and hands it to the generic list base class
 * through getList; each record is a Serializable value with nullable text fields, an image URL
 * list and an integer status.
 */
package com.eltalix.yanxishe.modules.mine.entity

import com.eltalix.yanxishe.base.BaseListNetData
import java.io.Serializable

/**
 * 点灯系统-点亮值来源列表
 */
data class LightScoreSourceListNetData (
        val light_score_source_list: List<LightScoreSourceData>? = null
): BaseListNetData<LightScoreSourceListNetData.LightScoreSourceData>(){
    /**
     * Returns the field unchanged, so a missing list yields null rather than an empty list.
     */
    override fun getList(): List<LightScoreSourceData>? = light_score_source_list

    /**
     * 点灯系统-点亮值来源列表的item
     */
    data class LightScoreSourceData(
            val content_brief:String?=null,
            val detail_page_url:String?=null,
            val flow_status:Int=0,
            val img_list:List<String>?=null,
            val light_score_str:String?=null,
            val publish_time_str:String?=null
    ):Serializable
}
