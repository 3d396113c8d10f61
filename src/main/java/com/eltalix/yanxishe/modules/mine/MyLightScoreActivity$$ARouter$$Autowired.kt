package com.eltalix.yanxishe.modules.mine

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The router's injector of MyLightScoreActivity: target_user_id from the extras, when given.
 */
class `MyLightScoreActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as MyLightScoreActivity
        substitute.mDestUserId = substitute.intent.extras?.getString(MyLightScoreActivity.USER_ID, substitute.mDestUserId)
            ?: substitute.mDestUserId
    }
}
