/*
 * Parses the pay info's jump_url into a Uri and navigates the router there with the fragment's
 * mContext whenever this no-argument callback runs.
 */
package com.eltalix.yanxishe.modules.main

import android.net.Uri
import com.eltalix.yanxishe.entity.UserSkuPayInfo
import router.Router

class SkuPayInfoJumpAction(
    private val userSkuPayInfo: UserSkuPayInfo,
    private val fragment: HomeMineFragment,
) : () -> Unit {
    override fun invoke() {
        Router.getInstance().build(Uri.parse(userSkuPayInfo.jump_url))
            .navigation(fragment.mContext)
    }
}
