/*
 * Network payload bundling base, extended and payment user info, all nullable.
 */
package com.eltalix.yanxishe.entity

import com.eltalix.connect.bean.BaseNetData

data class UserDetail(
    val user_base_info: User?=null,
    val user_extend_info: UserExtendInfo? = null,
    val user_sku_pay_info:UserSkuPayInfo? = null
) : BaseNetData(){
    /**
     * Always false: no more data.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
