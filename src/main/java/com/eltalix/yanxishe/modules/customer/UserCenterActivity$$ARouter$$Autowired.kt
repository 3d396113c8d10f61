package com.eltalix.yanxishe.modules.customer

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * The router's injector of UserCenterActivity: target_user_id from the extras, when given.
 */
class `UserCenterActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as UserCenterActivity
        substitute.mDestUserId = substitute.intent.extras?.getString(UserCenterActivity.USER_ID, substitute.mDestUserId)
            ?: substitute.mDestUserId
    }
}
