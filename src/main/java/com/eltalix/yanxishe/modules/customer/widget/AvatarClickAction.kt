/*
 * Works as a no-argument click handler for the avatar. On the user center screen, with a non-blank
 * head image, it routes to the image preview; otherwise it runs the optional callback.
 */
package com.eltalix.yanxishe.modules.customer.widget

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.yanxishe.entity.UserDetail
import com.eltalix.yanxishe.modules.customer.UserCenterActivity
import util.ContextUtils

internal class AvatarClickAction(
    private val userDetail: UserDetail,
    private val context: Context,
    private val onUseClick: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        // Preview the avatar only on the user center page; elsewhere fall back to the click callback
        if (!userDetail.user_base_info?.headImg.isNullOrBlank() && ContextUtils.getActivity(context) is UserCenterActivity) {
            ARouter.getInstance()
                .build("/preview/image")
                .withSerializable("images", arrayListOf(userDetail.user_base_info?.headImg!!))
                .navigation(ContextUtils.getActivity(context))
        } else {
            // If the callback is null, the click does nothing.
            onUseClick?.invoke()
        }
    }
}
