/*
 * Reads the "page_title" intent extra into PaperTopicListActivity.mPageTitle when ARouter injects
 * the activity through this ISyringe.
 */
package com.eltalix.yanxishe.modules.paper

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `PaperTopicListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as PaperTopicListActivity
        // If the intent has no extras, or the bundle holds no "page_title" string, mPageTitle
        // keeps the value it already had, which is null by default.
        substitute.mPageTitle =
            if (substitute.intent.extras == null) substitute.mPageTitle
            else substitute.intent.extras!!.getString(
                "page_title",
                substitute.mPageTitle
            )
    }
}
