package com.eltalix.yanxishe.modules.account.entity

import com.eltalix.connect.bean.BaseNetData

/**
 * The countries a number may belong to, as the server lists them.
 */
class CountryCodeData(val country_list: List<ContryCodeModle>? = null) : BaseNetData() {
    override fun hasMoreData(): Boolean = false
}
