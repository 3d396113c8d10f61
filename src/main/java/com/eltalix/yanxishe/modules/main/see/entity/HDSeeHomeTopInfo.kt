/*
 * A home top response holding an optional banner read from top_banner; hasMoreData always returns
 * true.
 */
package com.eltalix.yanxishe.modules.main.see.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData

open class HDSeeHomeTopInfo(@SerializedName("top_banner")
                            val topBanner: HDSeeHomeBanner? = null) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return true
    }
}
