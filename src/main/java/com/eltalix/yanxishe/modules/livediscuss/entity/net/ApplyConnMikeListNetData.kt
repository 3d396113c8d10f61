/*
 * Network response carrying the list of mic-connection applicants; hasMoreData returns false,
 * reporting no further data.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import com.eltalix.connect.bean.BaseNetData

data class ApplyConnMikeListNetData(
    var user_info_list:List<ConnMikeUserInfo>?=null
):BaseNetData(){
    override fun hasMoreData(): Boolean {
        return false
    }
}
