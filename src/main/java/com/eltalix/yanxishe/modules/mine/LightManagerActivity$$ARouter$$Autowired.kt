/*
 * Copies the launching intent's "page_title" extra into LightManagerActivity.mPageTitle during
 * ARouter injection, keeping the field's current value when nothing is supplied.
 */
package com.eltalix.yanxishe.modules.mine

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LightManagerActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as LightManagerActivity
        // getString's default keeps the existing title when the key is absent, and the elvis keeps
        // it when the intent has no extras bundle.
        substitute.mPageTitle = substitute.intent.extras?.run {
            getString("page_title",substitute.mPageTitle)
        }?: substitute.mPageTitle
    }
}
