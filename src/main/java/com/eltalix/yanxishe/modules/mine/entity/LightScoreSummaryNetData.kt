/*
 * Summary payload built on BaseNetData: score totals, the score difference and the invitation code
 * all arrive as nullable strings, alongside an optional nested tip with a title and a prompt.
 */
package com.eltalix.yanxishe.modules.mine.entity

import com.eltalix.connect.bean.BaseNetData
import java.io.Serializable

/**
 * 点灯系统-总览数据
 */
data class LightScoreSummaryNetData (
        val differ_score: String? = null,
        val tips: TipData? = null,
        val total_invitation_code: String? = null,
        val code_page_url:String?=null,
        val total_light_score: String? = null,
        val week_light_score: String? = null
): BaseNetData(){
    data class TipData(
            val prompt:String?=null,
            val title:String?=null
    ):Serializable

    /**
     * A summary is a single object with no further pages, so this always reports no more data.
     */
    override fun hasMoreData(): Boolean = false
}
