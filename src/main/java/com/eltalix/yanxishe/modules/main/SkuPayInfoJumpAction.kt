package com.eltalix.yanxishe.modules.main

import android.net.Uri
import com.eltalix.yanxishe.entity.UserSkuPayInfo
import w.a_2

/**
 * Opens jump_url from the pay info using the fragment's host context.
 */
class SkuPayInfoJumpAction(
    private val userSkuPayInfo: UserSkuPayInfo,
    private val fragment: HomeMineFragment,
) : () -> Unit {
    override fun invoke() {
        a_2.f().a(Uri.parse(userSkuPayInfo.jump_url))
            .navigation(fragment.getHostContext())
    }
}
