package com.eltalix.yanxishe.modules.account.entity

/**
 * One country of the code list: its name and its dialling code as shown ("+86").
 */
class ContryCodeModle {
    var country_name: String? = null
    var country_code: String? = null
}
