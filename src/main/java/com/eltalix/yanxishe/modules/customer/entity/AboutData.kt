package com.eltalix.yanxishe.modules.customer.entity

import com.eltalix.yanxishe.R
import util.ResourceUtils
import java.io.Serializable

/**
 * Serializable as a whole, so AboutDataItem and anything else the items hold must stay
 * Serializable too.
 */
data class AboutData(
    val copyright: String? = null,
    val items: List<AboutDataItem>
) : Serializable {

    companion object {
        fun buildAboutData(showDebugItem: Boolean): AboutData {
            val dataItems = mutableListOf<AboutDataItem>()

            val AboutServiceItem = AboutDataItem(
                AboutDataItem.ITEM_TYPE_ABOUT_SERVICE,
                ResourceUtils.getString(R.string.about_service),
                null,
                true,
                "https://ossweb.example/agreements/11e26b7b-7410-4883-b0d7-865614064895.html"
            )
            dataItems.add(AboutServiceItem)

            val AboutPrivateItem = AboutDataItem(
                AboutDataItem.ITEM_TYPE_ABOUT_PRIVATE,
                "隐私政策",
                null,
                true,
                "https://ossweb.example/agreements/aaedcac8-04b0-4d35-8d92-184937369b3a.html"
            )
            dataItems.add(AboutPrivateItem)

            val AboutCopyRightItem = AboutDataItem(
                AboutDataItem.ITEM_TYPE_ABOUT_COPY_RIGHT,
                ResourceUtils.getString(R.string.about_copy_right),
                null,
                true,
                "https://ossweb.example/agreements/e8912492-ac9d-4c1d-bc67-96373cc4a082.html"
            )
            dataItems.add(AboutCopyRightItem)

            // Added last, so the three fixed items keep positions 0 to 2 either way.
            if (showDebugItem) {
                val AboutDebugItem = AboutDataItem(
                    AboutDataItem.ITEM_TYPE_ABOUT_DEBUG_SETTING,
                    "开发者调试",
                    null,
                    true,
                    "https://ossweb.example/agreements/e8912492-ac9d-4c1d-bc67-96373cc4a082.html"
                )
                dataItems.add(AboutDebugItem)
            }


            return AboutData("示例企业版权所有", dataItems)
        }
    }

}
