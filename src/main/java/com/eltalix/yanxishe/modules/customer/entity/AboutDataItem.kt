/*
 * Describes one about-page row: a type code, a label, an optional value and link, and an arrow
 * flag.
 */
package com.eltalix.yanxishe.modules.customer.entity

import java.io.Serializable

data class AboutDataItem(
    val itemType: Int,
    val itemDes: String,
    val itemValue: String? = null,
    val showArrow: Boolean = false,
    val jumpUrl: String? = null
) : Serializable {

    /**
     * Codes run from 1 to 6; buildAboutData uses only 3 to 6.
     */
    companion object {
        const val ITEM_TYPE_ABOUT_WEIXIN = 1
        const val ITEM_TYPE_ABOUT_EMAIL = 2
        const val ITEM_TYPE_ABOUT_SERVICE = 3
        const val ITEM_TYPE_ABOUT_PRIVATE = 4
        const val ITEM_TYPE_ABOUT_COPY_RIGHT = 5
        const val ITEM_TYPE_ABOUT_DEBUG_SETTING = 6
    }
}
