/*
 * Copies the topic id extra from the launching intent into HDTopicDetailActivity.mTopicId when the
 * router injects it.
 */
package com.eltalix.yanxishe.modules.main.see

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.Router

/**
 * Injects the @Autowired fields of [HDTopicDetailActivity] from its launching intent.
 */
class `HDTopicDetailActivity$$ARouter$$Autowired` : ISyringe {
    private lateinit var serializationService: SerializationService

    override fun inject(`object`: Any) {
        serializationService = Router.getInstance().getService(SerializationService::class.java)

        val target = `object` as HDTopicDetailActivity

        // A missing extra, or extras that are absent, leaves the existing mTopicId value in place.
        target.mTopicId = target.intent.extras?.getString(HDTopicDetailActivity.TOPIC_ID, target.mTopicId)
                ?: target.mTopicId
    }
}
