/*
 * Holds phone, isvoice, ticket and rand_str; isvoice defaults to 0, the others to null.
 */
package com.eltalix.yanxishe.modules.account.entity.post

import com.eltalix.yanxishe.base.BasePost

data class SendAuthCodePost(
    val phone: String? = null,
    val isvoice: Int = 0,
    val ticket: String? = null,
    val rand_str: String? = null
):BasePost()
