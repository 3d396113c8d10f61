/*
 * One page of check entries read from light_paper_check_list. getList returns a new mutable copy
 * on each call, and hasMoreData is false only for a null or empty list.
 */
package com.eltalix.yanxishe.modules.paper.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.template.simplelist.entity.BaseNetListData

data class PaperReview(@SerializedName("light_paper_check_list") val checkList: MutableList<PaperCheckInfo>?): BaseNetListData<PaperCheckInfo>() {
    override fun getList(): MutableList<PaperCheckInfo>? = checkList?.toMutableList()
    override fun hasMoreData(): Boolean = !checkList.isNullOrEmpty()
}
