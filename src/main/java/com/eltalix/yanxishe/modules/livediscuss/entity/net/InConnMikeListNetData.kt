/*
 * Carries the connected-mic user list and the current sharer's id, and looks users up by id
 * through a map built on the first lookup.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import com.eltalix.connect.bean.BaseNetData

data class InConnMikeListNetData(var current_share_user_id: String? = null, var user_info_list: List<ConnMikeUserInfo>? = null) : BaseNetData() {

    override fun hasMoreData() = false

    private var mapUserInfoList: Map<String, ConnMikeUserInfo>? = null

    fun getUserInfoByUserId(userId: String): ConnMikeUserInfo? {
        if (mapUserInfoList == null) {
            mapUserInfoList = HashMap()
            // Entries without basic info are dropped, and for duplicate ids the last one wins. A
            // null list leaves the map null, so it is rebuilt on each call. Otherwise later
            // changes to user_info_list are not seen.
            mapUserInfoList = user_info_list?.filter { it.user_basic_info != null }?.associateBy {
                it.user_basic_info!!.userId
            }
        }
        return mapUserInfoList?.get(userId)
    }
}
