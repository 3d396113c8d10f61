/*
 * Injects FlowListActivity's routed fields from the extras of its launch intent.
 */
package com.eltalix.yanxishe.modules.flow

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.Router

/**
 * 自动生成
 */
class `FlowListActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = Router.getInstance().navigation(SerializationService::class.java)
        (target as FlowListActivity).run {
            // When the extra is absent, the field keeps its current value, so the default 0
            // survives.
            this.sourceType = intent.getIntExtra("source_type", this.sourceType)
            // If the intent has no extras bundle, the elvis keeps the existing sourceValue.
            this.sourceValue = intent.extras?.run { getString("source_value", sourceValue) }
                    ?: this.sourceValue
        }
    }

}
