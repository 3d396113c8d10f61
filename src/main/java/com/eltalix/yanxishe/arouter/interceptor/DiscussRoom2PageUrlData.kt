/*
 * Response body carrying the URL the interceptor navigates to.
 */
package com.eltalix.yanxishe.arouter.interceptor

import com.eltalix.connect.bean.EmptNetData

data class DiscussRoom2PageUrlData(
    val page_url: String?
) : EmptNetData()
