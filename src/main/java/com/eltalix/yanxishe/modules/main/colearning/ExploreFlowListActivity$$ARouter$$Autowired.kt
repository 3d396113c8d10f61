/*
 * Copies the "only_me" int extra from the launching intent into ExploreFlowListActivity.mOnlyMe,
 * keeping the field's current value when the extra is absent.
 */
package com.eltalix.yanxishe.modules.main.colearning

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.Router

class `ExploreFlowListActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = Router.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ExploreFlowListActivity
    substitute.mOnlyMe = substitute.intent.getIntExtra("only_me", substitute.mOnlyMe)
  }
}
