/*
 * Click handler that opens a function item's route URL through the router, using the fragment's
 * context.
 */
package com.eltalix.yanxishe.modules.main

import android.net.Uri
import router.Router

internal class HomeMinePageFunctionClick(
    private val dataItem: HomeMineFragment.FunctionDataItem?,
    private val fragment: HomeMineFragment,
) : () -> Unit {
    override fun invoke() {
        // A null item or null route does nothing.
        dataItem?.routUrl?.let { rout ->
            Router.getInstance().build(Uri.parse(rout)).navigation(fragment.mContext)
        }
    }
}
