/*
 * Wraps a nullable list of offline activities and exposes it through the list base class, reusing
 * the OfflineStudy type nested in HomeStudyNetData.
 */
package com.eltalix.yanxishe.modules.mine.entity

import com.eltalix.yanxishe.base.BaseListNetData
import com.eltalix.yanxishe.modules.main.colearning.entity.HomeStudyNetData

/**
 * 有意思的线下活动（点灯-管理端）
 */
data class OfflineStudyListNetData(
        val offline_study_list: List<HomeStudyNetData.OfflineStudy>? = null
) : BaseListNetData<HomeStudyNetData.OfflineStudy> () {
    /**
     * Passes the field through unchanged, so null stays null.
     */
    override fun getList(): List<HomeStudyNetData.OfflineStudy>? = offline_study_list
}
