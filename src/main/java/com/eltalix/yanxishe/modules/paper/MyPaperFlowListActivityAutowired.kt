/*
 * Router autowiring for MyPaperFlowListActivity: inject copies the page_title extra from the
 * target's intent into mPageTitle. The current value is kept when the intent has no extras or no
 * such key, and a target of any other type makes the cast throw.
 */
package com.eltalix.yanxishe.modules.paper

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

import router.Router

class `MyPaperFlowListActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = Router.getInstance().navigation(SerializationService::class.java)
    val substitute = target as MyPaperFlowListActivity
    substitute.mPageTitle = if (substitute.intent.extras == null) substitute.mPageTitle else substitute.intent.extras!!.getString("page_title", substitute.mPageTitle)
  }
}
