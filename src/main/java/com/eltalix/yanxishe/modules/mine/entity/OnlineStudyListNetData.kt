/*
 * Exposes the network response's online-study list to the shared list base class; getList hands
 * back the nullable field as is.
 */
package com.eltalix.yanxishe.modules.mine.entity

import com.eltalix.yanxishe.base.BaseListNetData
import com.eltalix.yanxishe.modules.main.colearning.entity.HomeStudyNetData

/**
 * 网络请求时返回的在线学习数据
 */
data class OnlineStudyListNetData(
    val online_study_list: List<HomeStudyNetData.OnlineStudy>? = null
) : BaseListNetData<HomeStudyNetData.OnlineStudy>() {
    override fun getList(): List<HomeStudyNetData.OnlineStudy>? {
        return online_study_list
    }
}
