/*
 * Click handler that routes through ARouter to the user data page, using the given context.
 */
package com.eltalix.yanxishe.modules.customer.widget

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

internal class OpenUserDataAction(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        ARouter.getInstance().build("/mine/userdata")
            .navigation(context)
    }
}
