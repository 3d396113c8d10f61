/*
 * Wraps one page of co-learning list cards for the shared list base class. getList returns
 * data_list unchanged, so a null page stays null. Each card carries up to three optional study
 * objects, and any of them may be null.
 */
package com.eltalix.yanxishe.modules.main.colearning.entity

import com.eltalix.yanxishe.base.BaseListNetData
import java.io.Serializable

class ColearningListCardNetData(val data_list: List<ColearningListCardData>? = null) :
    BaseListNetData<ColearningListCardNetData.ColearningListCardData>() {
    override fun getList(): List<ColearningListCardData>? {
        return data_list
    }

    data class ColearningListCardData(
        val offline_study_obj: HomeStudyNetData.OfflineStudy? = null,
        val online_study_obj: HomeStudyNetData.OnlineStudy? = null,
        val playblack_obj: HomeStudyNetData.OnlineStudy? = null
    ) : Serializable
}
