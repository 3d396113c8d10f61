/*
 * Fills the activity's course id from the launch intent's "course_id" extra, keeping the existing
 * value when that extra or the whole extras bundle is absent.
 */
package com.eltalix.yanxishe.modules.livediscuss

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.Router

class `DiscussLiveActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = Router.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException when target is not a DiscussLiveActivity.
        val substitute: DiscussLiveActivity = target as DiscussLiveActivity
        // Keeps the current course id when the intent carries no extras
        substitute.mCourseId = if (substitute.intent.extras == null) substitute.mCourseId
        else substitute.intent.extras!!.getString("course_id", substitute.mCourseId)
    }
}
